/*
 * Holds the filter for registering a receiver of connectivity changes.
 */
package base

import android.content.IntentFilter
import android.net.ConnectivityManager

object NetworkEvents {
    /** Connectivity changes. */
    @Suppress("DEPRECATION")
    val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
}
