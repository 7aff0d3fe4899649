package countryui

import androidx.navigation.fragment.NavHostFragment
import co.jalvanor.ll.ui.country.CountryFragment

/** Goes back from the country list, once a choice has been shown. */
class CountryRunnable(private val fragment: CountryFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            NavHostFragment.findNavController(fragment).navigateUp()
        }
    }
}
