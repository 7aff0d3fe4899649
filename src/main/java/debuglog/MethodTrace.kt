package debuglog

import android.util.Log

/**
 * Debug trace of method entries and exits in the Android log. An instance collects the arguments
 * of one call and logs its entry; the companion logs exits with the elapsed time.
 */
class MethodTrace(private val className: String, private val methodName: String) {
    private val args = mutableListOf<String>()

    fun arg(name: String, value: Any?) {
        args += "$name=$value"
    }

    fun log() {
        Log.v(TAG, "\u21e2 $className.$methodName(${args.joinToString()})")
    }

    companion object {
        private const val TAG = "MethodTrace"

        /** Logs the entry of [method], its arguments between [open] and [close]; returns the start time. */
        @JvmStatic
        fun enter(prefix: String, method: String, open: String, close: String): Long {
            Log.v(TAG, "$prefix$method$open$close")
            return System.currentTimeMillis()
        }

        /** Logs the exit of a method entered at [start]. */
        @JvmStatic
        fun exit(start: Long, className: String, method: String, result: String) {
            logExit(className, method, System.currentTimeMillis() - start, result)
        }

        @JvmStatic
        fun logExit(className: String, method: String, elapsedMs: Long, result: String) {
            Log.v(TAG, "\u21e0 $className.$method [${elapsedMs}ms] = $result")
        }
    }
}
