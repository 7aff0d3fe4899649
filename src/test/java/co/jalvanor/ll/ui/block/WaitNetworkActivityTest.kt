/*
 * Checks the screen that waits for a network. It shows a waiting message, stays open while
 * broadcasts report no connection, finishes once one reports a connection, and ignores broadcasts
 * after it is paused. networkChanges sets the shadow connectivity manager's active network, sends
 * the connectivity broadcast and idles the main looper, so receivers have run before the next
 * assertion.
 */
package co.jalvanor.ll.ui.block

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import testutil.AppTestSupport.app

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class WaitNetworkActivityTest {
    private val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    private fun networkChanges(connected: Boolean) {
        // A Wi-Fi network marked available, whose state and detailed state both follow connected.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true,
            if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        ))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsMessageAndClosesOnceConnected() {
        // The network is down before the activity starts, so it opens in the waiting state.
        networkChanges(connected = false)
        val controller = Robolectric.buildActivity(WaitNetworkActivity::class.java).setup()
        val activity = controller.get()
        // The message is the first child of the content view, and it is a TextView.
        val message = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals("Waiting for the network…", message.text)
        assertTrue(message.isShown)
        // A second disconnected broadcast must not close the screen.
        networkChanges(connected = false)
        assertFalse(activity.isFinishing)
        networkChanges(connected = true)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun stopsListeningWhenPaused() {
        networkChanges(connected = false)
        // After pause, a connected broadcast leaves the activity open, so the receiver is expected
        // to be off while paused.
        val controller = Robolectric.buildActivity(WaitNetworkActivity::class.java).setup().pause()
        networkChanges(connected = true)
        assertFalse(controller.get().isFinishing)
    }
}
