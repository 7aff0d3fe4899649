package countryui

import android.view.View
import co.jalvanor.ll.ui.country.CountryFragment

/** The toolbar's back arrow closes the country list. */
class NavigationClickListener(private val fragment: CountryFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.closeCountryList()
    }
}
