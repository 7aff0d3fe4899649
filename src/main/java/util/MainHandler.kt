package util

import android.os.Handler
import android.os.Looper

object MainHandler {
    /** The main thread's Handler. */
    val handler = Handler(Looper.getMainLooper())
}
