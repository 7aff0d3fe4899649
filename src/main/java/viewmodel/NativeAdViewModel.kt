/*
 * Decides whether the native banner shows once the Mobile Ads SDK has initialized, and publishes
 * the answer through LiveData.
 */
package viewmodel

import ads.AdsCoreManager
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.MobileAds
import util.PreferencesCache

class NativeAdViewModel : ViewModel() {
    private val _bannerAdEnabled = MutableLiveData<Boolean>()

    /** Whether the native banner is shown: never for a premium user, else as the nad config says. */
    val bannerAdEnabled: LiveData<Boolean> = _bannerAdEnabled

    fun initAdvertisementSdk(activity: Activity) {
        MobileAds.initialize(activity) {
            // Reads the default preferences from the shared cache, or loads them and stores them
            // there on first use so later readers reuse that instance.
            val preferences = PreferencesCache.defaultPreferences
                ?: PreferenceManager.getDefaultSharedPreferences(activity).also { PreferencesCache.defaultPreferences = it }
            // A missing premium key reads as false.
            _bannerAdEnabled.value = !preferences.getBoolean("premium", false) && AdsCoreManager.nadConfig().enable
        }
    }
}
