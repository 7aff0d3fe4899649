/* Stand-in for the OpenVPN core library (not served; the tunnel is a device): only the members the app calls. */
package de.blinkt.openvpn

import android.content.Context
import android.os.Handler
import android.os.Looper
import de.blinkt.openvpn.core.VpnStatus
import de.blinkt.openvpn.core.VpnStatus.ConnectionStatus

/**
 * Starts and stops the tunnel for an ovpn profile. There is no tunnel here: a profile that names a
 * remote server reports CONNECTING and then, on the main thread, CONNECTED; one without a remote
 * reports NOTCONNECTED.
 */
object OpenVpnApi {
    private val handler = Handler(Looper.getMainLooper())

    fun startVpn(context: Context, config: String, name: String) {
        VpnStatus.updateStateString("CONNECTING", name, R.string.state_connecting, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET)
        val hasRemote = config.lineSequence().any { it.trim().startsWith("remote ") }
        handler.post {
            if (hasRemote) {
                VpnStatus.updateStateString("CONNECTED", name, R.string.state_connected, ConnectionStatus.LEVEL_CONNECTED)
            } else {
                VpnStatus.updateStateString("NOPROCESS", "no remote in ", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED)
            }
        }
    }

    fun stopVpn() {
        handler.removeCallbacksAndMessages(null)
        VpnStatus.updateStateString("NOPROCESS", "", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED)
    }
}
