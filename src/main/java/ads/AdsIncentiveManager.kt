/*
 * Loads an interstitial and holds at most one at a time. showFullAd hands it out once and clears
 * it, so another load is needed before the next show.
 */
package ads

import android.app.Activity
import app.ContextProvider
import co.solovpn.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Keeps one interstitial loaded for the full-screen ad rotation. */
object AdsIncentiveManager {
    private var fullAd: InterstitialAd? = null

    suspend fun loadRobinFullAds() {
        if (fullAd != null) return
        val context = ContextProvider.get()
        // Suspends until the load callback answers. A failed load stores null, so the next call
        // tries again.
        fullAd = suspendCancellableCoroutine { continuation ->
            InterstitialAd.load(context, context.getString(R.string.admob_iad_id), AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) = continuation.resume(ad)
                    override fun onAdFailedToLoad(error: LoadAdError) = continuation.resume(null)
                })
        }
    }

    /** Shows the loaded interstitial, once; nothing when none is loaded. */
    fun showFullAd(activity: Activity) {
        val ad = fullAd ?: return
        // Cleared before showing, so a second call shows nothing rather than the same ad twice.
        fullAd = null
        ad.show(activity)
    }
}
