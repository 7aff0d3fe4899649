package ads

import android.app.Activity
import co.jalvanor.ll.ad.NadConfig
import co.jalvanor.ll.ad.OadConfig
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi

/** Chooses the full-screen ad for a new connection from the ad configs in remote config. */
object AdsCoreManager {
    private val moshi = Moshi.Builder().build()
    private var lastOadAt = 0L

    fun oadConfig(): OadConfig = config("oad_config", OadConfig::class.java) ?: OadConfig()

    fun nadConfig(): NadConfig = config("nad_config", NadConfig::class.java) ?: NadConfig()

    private fun <T> config(key: String, type: Class<T>): T? = runCatching {
        moshi.adapter(type).fromJson(FirebaseRemoteConfig.getInstance().getString(key))
    }.getOrNull()

    /** The open ad (OAD) when it is enabled and its interval has passed, else the interstitial (IAD). */
    fun onReceiveNewConnection(activity: Activity) {
        val oad = oadConfig()
        val unitId = oad.admobId
        val now = System.currentTimeMillis()
        if (!oad.enable || unitId.isNullOrBlank() || now - lastOadAt < oad.intervalMinutes * 60_000) {
            AdsIncentiveManager.showFullAd(activity)
            return
        }
        lastOadAt = now
        AppOpenAd.load(activity, unitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                ad.show(activity)
            }
        })
    }
}
