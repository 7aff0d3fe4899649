/*
 * Acts as a custom AdMob mediation adapter for native ads. AdMob calls initialize, which reports
 * success at once, and then calls loadNativeAd for each request. loadNativeAd reads a JSON string
 * from the "parameter" server value, turns it into AdMobParams with Gson and passes it, with
 * AdMob's callback, to NativeAdLoader, which handles the request from there. Blank input or a
 * thrown error is reported back as a no-fill failure instead.
 */
package jalvanor.ads.admob.adapter

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.Keep
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.mediation.VersionInfo
import d8.NativeAdLoader
import f8.GsonProvider
import v9.Logs

/**
 * use for mediate to Admob
 */
@Keep
class AdMobCustomNativeEvent : Adapter() {

    /**
     * Holds the loader from the latest successful loadNativeAd call and replaces any earlier one;
     * it is set only after load() returns without throwing.
     */
    private var nativeLoader: NativeAdLoader? = null

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: List<MediationConfiguration>
    ) {
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun loadNativeAd(
        adConfiguration: MediationNativeAdConfiguration,
        callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
    ) {
        val parameter = adConfiguration.serverParameters.getString("parameter")
        Logs.i("requestNativeAd $parameter")
        // A missing key gives null and an empty or whitespace-only value counts as blank; both
        // fail at once with ERROR_CODE_NO_FILL, before any parsing.
        if (parameter == null || parameter.isBlank()) {
            val error = AdError(
                AdRequest.ERROR_CODE_NO_FILL,
                "Fail to load custom banner ad in requestBannerAd in AdMobCustomNativeEvent class",
                "guru.ads.admob"
            )
            callback.onFailure(error)
            return
        }
        // Catching Throwable covers malformed JSON as well as errors raised while building or
        // starting the loader, so each such error reaches AdMob as a failure callback.
        try {
            val param = GsonProvider.gson.fromJson(parameter, AdMobParams::class.java)
            val context = adConfiguration.context

            val nativeAdLoader = NativeAdLoader(context, param, callback)
            nativeAdLoader.load()
            nativeLoader = nativeAdLoader
        } catch (e: Throwable) {
            val sdkError = AdError(
                AdRequest.ERROR_CODE_NO_FILL,
                "Fail to load custom banner ad in requestBannerAd in GuruAdMobCustomNativeEvent class ERROR:${e.message}",
                "guru.ads.admob"
            )
            callback.onFailure(sdkError)
            Logs.i("requestNativeAd error:$e")
        }
    }

    override fun getSDKVersionInfo(): VersionInfo {
        // Both the SDK version and the adapter version are reported as a fixed 1.0.0.
        return VersionInfo(1, 0, 0)
    }

    override fun getVersionInfo(): VersionInfo {
        return VersionInfo(1, 0, 0)
    }

    fun getAdSize(view: View): AdSize {
        // Determine the screen width (less decorations) to use for the ad
        // width.
        val windowManager = (view.context as Activity).windowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density
        var adWidthPixels = view.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // The view's context must be an Activity, or the cast above throws. The pixel width is
        // divided by density and truncated. For example, a view not yet laid out measures 0 px and
        // falls back to the screen width, so 1080 px at density 2.625 gives 411 dp.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(view.context, adWidth)
    }
}
