package homeui

import android.view.View
import co.jalvanor.ll.ui.home.HomeFragment

/** The connect button's click: connects or disconnects. */
class ConnectClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.mainViewModel.toggleVpn()
    }
}
