/*
 * Keeps Firebase Remote Config current for as long as the calling coroutine runs, activating each
 * pushed update as soon as it arrives.
 */
package main

import androidx.lifecycle.ViewModel
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.suspendCancellableCoroutine

class RemoteConfigViewModel : ViewModel() {
    /** Activates each config update as it arrives, until the caller's scope ends. */
    suspend fun observeRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The continuation is never resumed, so the call returns only by cancellation, and the
        // listener stays registered until then.
        suspendCancellableCoroutine<Unit> { continuation ->
            val registration = remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
                override fun onUpdate(configUpdate: ConfigUpdate) {
                    remoteConfig.activate()
                }
            })
            // Removing the registration on cancellation stops further activations.
            continuation.invokeOnCancellation { registration.remove() }
        }
    }
}
