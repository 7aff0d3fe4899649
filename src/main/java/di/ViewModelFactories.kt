/*
 * Makes one factory per fragment that builds the main, home and settings view models. The main one
 * gets the database's config DAO and a lambda that reads the chosen country from the default
 * preferences.
 */
package di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import co.jalvanor.ll.EasyApp
import home.HomeViewModel
import main.MainViewModel
import settings.SettingsViewModel

object ViewModelFactories {
    /** Builds the screens' view models over the app's database and preferences. */
    fun create(fragment: Fragment): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Resolved when a view model is created, so the fragment must be attached to its
            // activity by then.
            val app = fragment.requireActivity().application as EasyApp
            val preferences = PreferenceManager.getDefaultSharedPreferences(app)
            return when (modelClass) {
                // The lambda reads the preference on each call, so a country chosen after creation
                // applies at the next startVpn.
                MainViewModel::class.java -> MainViewModel(app, app.database.configDao()) {
                    preferences.getString(SettingsViewModel.KEY_COUNTRY, null)
                }
                HomeViewModel::class.java -> HomeViewModel()
                SettingsViewModel::class.java -> SettingsViewModel(app.database.configDao(), preferences)
                else -> throw IllegalArgumentException("Unknown view model $modelClass")
            } as T
        }
    }
}
