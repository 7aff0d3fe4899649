package co.jalvanor.ll

import android.app.Activity
import feedback.FeedbackPrompt
import z1.RateHelper

/** The Google Play review prompt: the app's store page. */
class InAppFeedbackPrompt : FeedbackPrompt {
    override fun show(activity: Activity) {
        RateHelper.openRate(activity)
    }
}
