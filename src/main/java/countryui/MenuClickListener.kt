/*
 * Handles the country list toolbar's menu, where the refresh item reloads the list through the
 * view model.
 */
package countryui

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import co.jalvanor.ll.ui.country.CountryFragment
import co.solovpn.R

/** The country list's menu: refresh reloads the list. */
class MenuClickListener(private val fragment: CountryFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // False leaves any other item to other handlers.
        if (item.itemId != R.id.menu_refresh) return false
        fragment.countryViewModel.load("country")
        return true
    }
}
