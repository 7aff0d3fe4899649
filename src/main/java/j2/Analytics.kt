package j2

import android.util.Log

/** Screen events. There is no analytics service here: they go to the Android log. */
object Analytics {
    fun logEvent(category: String, action: String, label: String? = null) {
        Log.i("Analytics", listOfNotNull(category, action, label).joinToString(" / "))
    }
}
