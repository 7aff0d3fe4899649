/* Stand-in for the feedback library (not served): a small replacement with only the members the app calls. */
package feedback

import android.app.Activity

/** Asks the user for a review. */
interface FeedbackPrompt {
    fun show(activity: Activity)
}
