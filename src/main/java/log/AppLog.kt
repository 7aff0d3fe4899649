/*
 * Writes a caught error, with its message and stack, to the Android log.
 */
package log

import android.util.Log

object AppLog {
    fun e(error: Throwable) {
        Log.e("AppLog", error.message, error)
    }
}
