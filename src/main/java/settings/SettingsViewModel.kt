package settings

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dao.ConfigDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The choice lists (the countries); a choice is kept in the preferences for the next connect. */
class SettingsViewModel(private val configDao: ConfigDao, private val preferences: SharedPreferences) : ViewModel() {
    /** A list of [type] while [loading], failed with [error], or loaded with [results]. */
    data class ListState(val type: String, val loading: Boolean, val error: Throwable?, val results: List<String>)

    private val _listState = MutableSharedFlow<ListState?>(replay = 1, extraBufferCapacity = 8)
    val listState: SharedFlow<ListState?> = _listState
    private val selections = mutableSetOf<String>()

    fun hasSelection(type: String): Boolean = type in selections

    /** Loads the list anew; no choice is made in it yet. */
    fun load(type: String) {
        selections -= type
        viewModelScope.launch {
            _listState.emit(ListState(type, true, null, emptyList()))
            val state = try {
                ListState(type, false, null, withContext(Dispatchers.IO) { configDao.getCountries() })
            } catch (e: Exception) {
                ListState(type, false, e, emptyList())
            }
            _listState.emit(state)
        }
    }

    fun choose(type: String, value: String) {
        preferences.edit().putString(KEY_COUNTRY, value).apply()
        selections += type
    }

    companion object {
        const val KEY_COUNTRY = "country"
    }
}
