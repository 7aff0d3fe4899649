/*
 * Checks MainActivity's home screen under Robolectric. It covers the texts shown at launch, the
 * Remote Config values that drive the ad banner, the rate item and ads on a new connection, and
 * how premium changes them. It also covers the feedback launch counter, connecting and
 * disconnecting with the VPN permission request, and the shortcut buttons. Tests that need a
 * premium user call setPremium before launch.
 */
package co.jalvanor.ll.ui.main

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import co.solovpn.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import homeui.ConnectButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVpnService
import testutil.AppTestSupport
import testutil.AppTestSupport.app
import testutil.AppTestSupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * The getters read from the current controller, so they follow the activity built by the
     * latest launch.
     */
    private val activity get() = controller.get()
    private val connect get() = activity.findViewById<ConnectButton>(R.id.btn_connect)
    private val status get() = activity.findViewById<TextView>(R.id.status_view)
    private val toolbar get() = activity.findViewById<Toolbar>(R.id.include_appbar)

    @Before
    fun setUp() = AppTestSupport.reset()

    /**
     * Passes the Remote Config pairs to reset, then creates, starts and resumes MainActivity.
     * Tests use the pairs to set flags such as show_home_rate or the JSON ad configs.
     */
    private fun launch(vararg remoteValues: Pair<String, String>) {
        AppTestSupport.reset(*remoteValues)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { true }
    }

    /**
     * Registers a package with the shadow package manager, putting the given flags on its
     * ApplicationInfo, so checks for installed apps find it.
     */
    private fun installPackage(name: String, flags: Int) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply { packageName = name; this.flags = flags }
        })
    }

    /**
     * Takes the next activity that the tested activity started, or null when none was started.
     */
    private fun nextStarted(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun launchShowsHomeAndActivatesRemoteConfig() {
        launch("show_home_rate" to "true")
        assertEquals("SoloVPN", activity.findViewById<TextView>(R.id.toolbar_title).text)
        assertEquals("Connect", connect.text)
        assertEquals("Not connected", status.text)
        // The value is readable through Remote Config, so it has been activated.
        assertTrue(FirebaseRemoteConfig.getInstance().getBoolean("show_home_rate"))
        // With no nad config, the banner is not shown.
        assertFalse(activity.findViewById<View>(R.id.ad_banner).isShown)
        assertEquals("support@solovpn.co", co.jalvanor.ll.EasyApp.supportEmailAddress)
    }

    @Test
    fun bannerFollowsNadConfigAndPremium() {
        launch("nad_config" to """{"enable":true}""")
        val banner = activity.findViewById<View>(R.id.ad_banner)
        // An enabled nad config shows the banner with a positive height.
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(banner.layoutParams.height > 0)

        AppTestSupport.setPremium()
        launch("nad_config" to """{"enable":true}""")
        // A premium user hides the banner even under the same config, as bannerAdEnabled requires.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ad_banner).visibility)
    }

    @Test
    fun feedbackStartsOnlyWithStoreAndSystemServicesFramework() {
        val launches = { app.getSharedPreferences("feedback", 0).getInt("launches", 0) }
        // The store is present, and gsf is present but not flagged as a system app, so the launch
        // counter stays at 0.
        installPackage("com.android.vending", 0)
        installPackage("com.google.android.gsf", 0)
        launch()
        assertEquals(0, launches())
        // Reinstalling gsf with FLAG_SYSTEM makes the next launch count once.
        installPackage("com.google.android.gsf", ApplicationInfo.FLAG_SYSTEM)
        launch()
        assertEquals(1, launches())
    }

    @Test
    fun connectAndDisconnectTheBestServer() {
        launch()
        // Both servers are added after launch; connecting is expected to reach Connected and turn
        // the button into Disconnect.
        AppTestSupport.addServer("low", "DE", 1, ovpn = "client\n")
        AppTestSupport.addServer("best", "US", 9)
        connect.performClick()
        idleUntil { status.text == "Connected" }
        assertEquals("Disconnect", connect.text)
        // The button is enabled again once connected.
        assertTrue(connect.connectEnable)
        connect.performClick()
        idleUntil { status.text == "Not connected" }
        assertEquals("Connect", connect.text)
    }

    @Test
    fun connectWithoutServerEndsNotConnected() {
        launch()
        // The only server has no ovpn, so connecting ends back at Not connected with the button
        // enabled.
        AppTestSupport.addServer("broken", "US", 9, ovpn = null)
        connect.performClick()
        idleUntil { connect.connectEnable }
        assertEquals("Not connected", status.text)
        assertEquals("Connect", connect.text)
    }

    @Test
    fun vpnPermissionIsRequestedThenGrantedOrRefused() {
        launch()
        AppTestSupport.addServer("best", "US", 9)
        // A non-null prepare result means the VPN permission is not granted yet, so the click
        // starts the system request for a result.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        connect.performClick()
        idleUntil { true }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.net.vpn.PREPARE", request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        idleUntil { true }
        // Cancelling shows the cancelled status and leaves the button on Connect.
        assertEquals("VPN permission cancelled", status.text)
        assertEquals("Connect", connect.text)

        // The prepare result is still set, so the second click asks again, and accepting lets the
        // connection finish.
        connect.performClick()
        idleUntil { true }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        idleUntil { status.text == "Connected" }
    }

    @Test
    fun toolbarRateItemAndPremiumBadge() {
        launch()
        // Without premium or the rate flag, the rate and no-ads items are hidden and the title has
        // no end drawable.
        assertFalse(toolbar.menu.findItem(R.id.action_rate).isVisible)
        assertFalse(toolbar.menu.findItem(R.id.action_no_ads).isVisible)
        assertNull(activity.findViewById<TextView>(R.id.toolbar_title).compoundDrawablesRelative[2])

        AppTestSupport.setPremium()
        // Remote Config reads yes as true for booleans, so the rate item shows, and premium adds
        // the badge at the title's end.
        launch("show_home_rate" to "yes")
        val rate = toolbar.menu.findItem(R.id.action_rate)
        assertTrue(rate.isVisible)
        assertNotNull(activity.findViewById<TextView>(R.id.toolbar_title).compoundDrawablesRelative[2])
        toolbar.menu.performIdentifierAction(R.id.action_rate, 0)
        // The rate item opens the store details link for the app's package.
        assertEquals("market://details?id=co.solovpn", nextStarted()!!.dataString)
    }

    @Test
    fun shortcutButtonsOpenTheirPages() {
        launch()
        // Clicks each id in order and collects the host of the intent it started; more falls to
        // ShortcutButton's else branch, the store developer page.
        val pages = listOf(R.id.twitter, R.id.facebook, R.id.youtube, R.id.more).map { id ->
            activity.findViewById<View>(id).performClick()
            nextStarted()!!.data!!.host
        }
        assertEquals(listOf("twitter.com", "www.facebook.com", "www.youtube.com", "play.google.com"), pages)
    }

    @Test
    fun newConnectionShowsOpenAdOrInterstitial() {
        // An extra_from of nfn marks a new connection.
        val nfn = Intent(app, MainActivity::class.java).putExtra("extra_from", "nfn")
        launch("oad_config" to """{"enable":true,"admob_id":"ca-app-pub-1/2"}""")
        controller.newIntent(nfn)
        idleUntil { true }
        // Order matters: the first new connection starts an app-open ad, the second starts an
        // interstitial, and any other extra_from value starts nothing.
        assertEquals("app_open", nextStarted()!!.getStringExtra("format"))
        controller.newIntent(nfn)
        idleUntil { true }
        assertEquals("interstitial", nextStarted()!!.getStringExtra("format"))
        controller.newIntent(Intent(nfn).putExtra("extra_from", "other"))
        idleUntil { true }
        assertNull(nextStarted())
    }

    @Test
    fun newConnectionShowsNothingToPremiumUser() {
        AppTestSupport.setPremium()
        launch("oad_config" to """{"enable":true,"admob_id":"ca-app-pub-1/2"}""")
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("extra_from", "nfn"))
        idleUntil { true }
        // A premium user gets no ad even with an enabled open-ad config.
        assertNull(nextStarted())
    }
}
