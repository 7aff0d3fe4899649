package viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.AdSize
import jalvanor.ads.admob.adapter.AdMobCustomNativeEvent

class AdViewModel : ViewModel() {
    /** The anchored banner size for [view]'s width, computed as the native ad adapter does. */
    fun getAdSize(view: View): AdSize = AdMobCustomNativeEvent().getAdSize(view)
}
