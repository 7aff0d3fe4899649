package v9

import android.util.Log

/** The ad adapters' log, written to the Android log. */
object Logs {
    private const val TAG = "Ads"

    fun i(message: String) {
        Log.i(TAG, message)
    }
}
