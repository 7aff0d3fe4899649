/*
 * Opens AboutActivity after setting up MainActivity and checks the version text, each button's
 * started intent, the feedback e-mail chooser and the home item. The opened helper clicks a view
 * and then takes the next started activity, so each check reads only the intent that click
 * started.
 */
package co.jalvanor.ll.ui.misc

import android.content.Intent
import android.widget.TextView
import co.jalvanor.ll.ui.main.MainActivity
import co.solovpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.AppTestSupport

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun aboutShowsVersionAndOpensItsPages() {
        AppTestSupport.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("SoloVPN version 1.0", activity.findViewById<TextView>(R.id.text_version).text)
        val opened = { id: Int ->
            activity.findViewById<android.view.View>(id).performClick()
            shadowOf(activity).nextStartedActivity
        }
        assertEquals("fb://page/1000000000000000", opened(R.id.btn_facebook).dataString)
        assertEquals("https://solovpn.co/terms.html", opened(R.id.btn_terms).dataString)
        assertEquals("https://solovpn.co/privacy.html", opened(R.id.btn_privacy).dataString)
        assertEquals("market://details?id=co.solovpn", opened(R.id.btn_rate).dataString)

        val chooser = opened(R.id.btn_email)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Send feedback by e-mail", chooser.getStringExtra(Intent.EXTRA_TITLE))
        // The chooser wraps the mail intent under EXTRA_INTENT; unwrapping it checks the mailto
        // data, the subject with app name and version, and a body that starts with the device's
        // product name.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("mailto:support@solovpn.co", mail.dataString)
        assertEquals("Feedback - SoloVPN(A1.0)", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(android.os.Build.PRODUCT + "("))

        // The home item finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
