/* Stand-in for the feedback library (not served): a small replacement with only the members the app calls. */
package feedback

import android.app.Activity
import android.content.Context

/**
 * Counts the app's launches and asks [googlePlayPrompt] to show once [threshold] launches are
 * reached, then again every [repeatTimes] launches, at most [reviewTimes] times and at least
 * [reviewInterval] days apart. [autoPrompt] would show the library's own dialog instead; it has none.
 */
object FeedbackClient {
    var appName: String = ""
    var autoPrompt: Boolean = true
    var googlePlayPrompt: FeedbackPrompt? = null
    var threshold: Double = 1.0
    var repeatTimes: Int = 1
    var reviewTimes: Int = 1
    var reviewInterval: Double = 0.0

    fun start(activity: Activity) {
        val preferences = activity.getSharedPreferences("feedback", Context.MODE_PRIVATE)
        val launches = preferences.getInt("launches", 0) + 1
        val reviews = preferences.getInt("reviews", 0)
        val daysSinceLast = (System.currentTimeMillis() - preferences.getLong("last_review", 0)) / 86_400_000.0
        val editor = preferences.edit().putInt("launches", launches)
        val pastThreshold = launches - threshold
        if (pastThreshold >= 0 && pastThreshold.toInt() % repeatTimes == 0 && reviews < reviewTimes &&
            daysSinceLast >= reviewInterval
        ) {
            googlePlayPrompt?.let { prompt ->
                editor.putInt("reviews", reviews + 1).putLong("last_review", System.currentTimeMillis())
                prompt.show(activity)
            }
        }
        editor.apply()
    }
}
