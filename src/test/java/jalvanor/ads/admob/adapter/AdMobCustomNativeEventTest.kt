/*
 * Checks that the native custom event reads a JSON server parameter and loads the AdMob unit it
 * names. It then reports either the mapped ad's headline or a failure code to the mediation
 * callback. The load helper idles the main looper because the ad stubs answer loads there.
 */
package jalvanor.ads.admob.adapter

import android.os.Bundle
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdMobCustomNativeEventTest {
    private val results = mutableListOf<String>()
    private val callback = object : MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> {
        override fun onSuccess(ad: UnifiedNativeAdMapper): MediationNativeAdCallback {
            results += ad.headline
            return object : MediationNativeAdCallback {}
        }

        override fun onFailure(error: AdError) {
            results += "failed ${error.code}"
        }
    }

    private fun load(parameter: String?) {
        // The JSON goes under the "parameter" key of the server bundle.
        val configuration = MediationNativeAdConfiguration(RuntimeEnvironment.getApplication(), Bundle().apply { putString("parameter", parameter) })
        AdMobCustomNativeEvent().loadNativeAd(configuration, callback)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun jsonParameterLoadsTheNativeAd() {
        // The unit has the form ca-app-pub-N/N, so the stub fills it. The expected headline is "Ad
        // " followed by that unit.
        load("""{"admob_unit":"ca-app-pub-1/2","amz_slot":"slot","pm_req_timeout_s":5}""")
        assertEquals(listOf("Ad ca-app-pub-1/2"), results)
    }

    @Test
    fun blankBadJsonOrFailedLoadFails() {
        // A blank or unparsable parameter fails with no fill (3). Valid JSON whose unit lacks the
        // ca-app-pub-N/N form reaches the stub and fails as an invalid request (1).
        load(" ")
        load("{not json")
        load("""{"admob_unit":"unit","amz_slot":"slot"}""")
        assertEquals(
            listOf(AdRequest.ERROR_CODE_NO_FILL, AdRequest.ERROR_CODE_NO_FILL, AdRequest.ERROR_CODE_INVALID_REQUEST).map { "failed $it" },
            results
        )
    }
}
