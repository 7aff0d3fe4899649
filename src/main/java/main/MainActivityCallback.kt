package main

import android.content.Intent
import co.jalvanor.ll.ui.main.MainActivity
import java.lang.ref.WeakReference

/** Brings a new connection to the main screen, as an intent with extra_from = nfn. */
class MainActivityCallback(activity: MainActivity) {
    private val activity = WeakReference(activity)

    fun onNewConnection() {
        val activity = activity.get() ?: return
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("extra_from", "nfn")
        )
    }
}
