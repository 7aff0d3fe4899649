/*
 * Handles the home toolbar's menu. The rate item opens the store page; any other item returns
 * false so it is left to other handlers.
 */
package homeui

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import co.jalvanor.ll.ui.home.HomeFragment
import co.solovpn.R
import z1.RateHelper

class HomeMenuClickListener(private val fragment: HomeFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_rate) {
            RateHelper.openRate(fragment.requireContext())
            return true
        }
        return false
    }
}
