package countryui

import android.view.View
import android.widget.AdapterView
import co.jalvanor.ll.ui.country.CountryFragment

/** A click on a country chooses it and closes the list. */
class CountryItemClickListener(private val fragment: CountryFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        fragment.countryViewModel.choose("country", parent.getItemAtPosition(position) as String)
        fragment.closeCountryList()
    }
}
