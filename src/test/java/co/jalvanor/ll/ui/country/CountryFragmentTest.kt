/*
 * Drives the country list on the main screen through MainActivity under Robolectric.
 * openCountryList adds three servers, taps the status view, and waits until the list destination
 * is current and its adapter holds items. From there the tests cover choosing a country and
 * connecting with it, leaving without a choice, reopening, and the refresh item's progress and
 * failure paths.
 */
package co.jalvanor.ll.ui.country

import android.os.Looper
import android.widget.ImageButton
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.room.RoomSQLiteQuery
import co.jalvanor.ll.ui.main.MainActivity
import co.solovpn.R
import de.blinkt.openvpn.core.VpnStatus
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
import testutil.AppTestSupport
import testutil.AppTestSupport.idleUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CountryFragmentTest {
    private lateinit var activity: MainActivity
    /**
     * These getters look things up again on each read, so they see the state after navigation or a
     * reload.
     */
    private val navController get() =
        NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!)
    private val onCountryList get() = navController.currentDestination!!.id == R.id.countryFragment
    private val list get() = activity.findViewById<ListView>(R.id.list)
    /**
     * Reads the adapter items in order, so assertions check both content and sort order.
     */
    private val countries get() = (0 until list.adapter.count).map { list.adapter.getItem(it) }
    private val refresh get() = activity.findViewById<Toolbar>(R.id.include_appbar).menu.findItem(R.id.menu_refresh)

    @Before
    fun openCountryList() {
        AppTestSupport.reset()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestSupport.addServer("us", "US", 9)
        AppTestSupport.addServer("de", "DE", 5)
        // Two servers are DE and one of them has no ovpn, yet the expected list holds DE only
        // once.
        AppTestSupport.addServer("de-bad", "DE", 1, ovpn = null)
        activity.findViewById<android.view.View>(R.id.status_view).performClick()
        idleUntil { onCountryList && list.adapter.count > 0 }
    }

    @Test
    fun chosenCountryClosesListAfterHalfASecondAndIsUsedToConnect() {
        // The list is sorted: DE comes before US even though US was added first.
        assertEquals(listOf("DE", "US"), countries)
        shadowOf(list).performItemClick(0)
        // The list is still current after 499 ms and closes after one more millisecond, so the
        // close lands exactly 500 ms after the click on item 0, DE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertTrue(onCountryList)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertFalse(onCountryList)

        val connectedTo = mutableListOf<String>()
        // Records the log message of each connected state; the test expects it to name the chosen
        // country.
        VpnStatus.addStateListener(object : VpnStatus.StateListener {
            override fun updateState(state: String, logmessage: String, localizedResId: Int, level: VpnStatus.ConnectionStatus) {
                if (level == VpnStatus.ConnectionStatus.LEVEL_CONNECTED) connectedTo += logmessage
            }
        })
        activity.findViewById<android.view.View>(R.id.btn_connect).performClick()
        idleUntil { connectedTo.isNotEmpty() }
        // Only DE connects, so the country picked from the list is used instead of US.
        assertEquals(listOf("DE"), connectedTo)
    }

    @Test
    fun backArrowOrBackPressWithoutChoiceClosesAtOnce() {
        val toolbar = activity.findViewById<Toolbar>(R.id.include_appbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        // idle runs only tasks already due, so leaving here shows that no half-second delay
        // applies without a choice.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(onCountryList)

        activity.findViewById<android.view.View>(R.id.status_view).performClick()
        idleUntil { onCountryList }
        // The system back press takes the same path as the arrow.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(onCountryList)
    }

    @Test
    fun reopenedListStartsFromTheHeldStateAndLoads() {
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.status_view).performClick()
        // The reopened list is checked only once refresh is enabled again and items are present;
        // it still holds DE and US.
        idleUntil { onCountryList && refresh.isEnabled && list.adapter.count > 0 }
        assertEquals(listOf("DE", "US"), countries)
    }

    @Test
    fun refreshShowsProgressWhileLoadingThenReloads() {
        // FR is added after the first load, so only a reload can show it.
        AppTestSupport.addServer("fr", "FR", 3)
        // Holding the monitor of Room's query pool, which Room takes when acquiring a query,
        // stalls the background load, so the loading state can be checked before it ends.
        synchronized(RoomSQLiteQuery.queryPool) {
            activity.findViewById<Toolbar>(R.id.include_appbar).menu.performIdentifierAction(R.id.menu_refresh, 0)
            shadowOf(Looper.getMainLooper()).idle()
            // While loading, the refresh item shows an action view and is disabled.
            assertNotNull(refresh.actionView)
            assertFalse(refresh.isEnabled)
        }
        idleUntil { refresh.isEnabled }
        // Once loaded, the action view is gone and FR sits between DE and US in sorted order.
        assertNull(refresh.actionView)
        assertEquals(listOf("DE", "FR", "US"), countries)
    }

    @Test
    fun failedRefreshKeepsTheOldList() {
        // Dropping the ovpns table makes the reload fail.
        AppTestSupport.app.database.openHelper.writableDatabase.execSQL("DROP TABLE ovpns")
        activity.findViewById<Toolbar>(R.id.include_appbar).menu.performIdentifierAction(R.id.menu_refresh, 0)
        idleUntil { refresh.isEnabled }
        // A failed load leaves the previous two countries shown.
        assertEquals(listOf("DE", "US"), countries)
    }
}
