/*
 * Builds an AdMob native ad loader for the params' unit. On success it fills a new mapper and
 * reports it to mediation, keeping the callback mediation returns for later ad events.
 */
package d8

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import jalvanor.ads.admob.adapter.AdMobParams
import v9.Logs

/**
 * Loads the native ad of the params' AdMob unit and hands it to mediation as a mapper; a failure is
 * passed on as it came.
 */
class NativeAdLoader(
    private val context: Context,
    private val params: AdMobParams,
    private val callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
) {
    /**
     * Null until a native ad has loaded.
     */
    var adCallback: MediationNativeAdCallback? = null

    fun load() {
        AdLoader.Builder(context, params.admobUnitId)
            .forNativeAd { nativeAd ->
                val mapper = UnifiedNativeAdMapper()
                // Only the headline is carried over; the mapper's other fields stay unset.
                mapper.headline = nativeAd.headline
                // onSuccess returns the callback through which events of the shown ad are
                // reported; it is kept in adCallback.
                adCallback = callback.onSuccess(mapper)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Logs.i("native ad failed: ${error.message}")
                    callback.onFailure(error)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
