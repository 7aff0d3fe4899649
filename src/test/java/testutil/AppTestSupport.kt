package testutil

import android.os.Looper
import androidx.preference.PreferenceManager
import co.jalvanor.ll.EasyApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.blinkt.openvpn.OpenVpnApi
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import util.PreferencesCache
import java.io.File

/** What the app's tests share: a clean start, remote values, servers, and waiting for the app's threads. */
object AppTestSupport {
    val app: EasyApp get() = RuntimeEnvironment.getApplication() as EasyApp

    /** Clears what outlives one test in this JVM: the cached preferences, the VPN state, remote values. */
    fun reset(vararg remoteValues: Pair<String, String>) {
        PreferencesCache.defaultPreferences = null
        OpenVpnApi.stopVpn()
        ShadowVpnService.setPrepareResult(null)
        val file = File.createTempFile("remote", ".properties")
        file.writeText(remoteValues.joinToString("\n") { (key, value) -> "$key=$value" })
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, file.path)
    }

    fun setPremium() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("premium", true).commit()
    }

    fun addServer(sid: String, country: String, score: Int, ovpn: String? = "client\nremote $sid.example 1194\n") {
        app.database.openHelper.writableDatabase.execSQL(
            "INSERT INTO ovpns VALUES (?, ?, ?, 1194, 0, ?, 0, 0, 0, ?)",
            arrayOf<Any?>(sid, country, "$sid.example", score, ovpn)
        )
    }

    /** Runs the main looper until [done] holds; the database works on other threads. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}
