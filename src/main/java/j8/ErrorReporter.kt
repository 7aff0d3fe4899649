package j8

import android.util.Log

/** Caught errors worth a report. There is no report service here: they go to the Android log. */
object ErrorReporter {
    fun report(error: Throwable) {
        Log.e("ErrorReporter", error.message, error)
    }
}
