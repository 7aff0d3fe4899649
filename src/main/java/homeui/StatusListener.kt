package homeui

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import co.jalvanor.ll.ui.home.HomeFragment
import co.solovpn.R

/** A click on the status opens the country list. */
class StatusListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NavHostFragment.findNavController(fragment).navigate(R.id.countryFragment)
    }
}
