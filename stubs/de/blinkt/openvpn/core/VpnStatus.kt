/* Stand-in for the OpenVPN core library (not served; the tunnel is a device): only the members the app calls. */
package de.blinkt.openvpn.core

import de.blinkt.openvpn.R
import java.util.concurrent.CopyOnWriteArrayList

/** The VPN's state, told to every state listener; a new listener hears the last state at once. */
object VpnStatus {
    enum class ConnectionStatus { LEVEL_CONNECTED, LEVEL_CONNECTING_NO_SERVER_REPLY_YET, LEVEL_NOTCONNECTED }

    interface StateListener {
        fun updateState(state: String, logmessage: String, localizedResId: Int, level: ConnectionStatus)
    }

    private val listeners = CopyOnWriteArrayList<StateListener>()
    private var lastState = "NOPROCESS"
    private var lastMessage = ""
    private var lastResId = R.string.state_noprocess
    private var lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED

    @JvmStatic
    @Synchronized
    fun addStateListener(listener: StateListener) {
        listeners += listener
        listener.updateState(lastState, lastMessage, lastResId, lastLevel)
    }

    @JvmStatic
    fun removeStateListener(listener: StateListener) {
        listeners -= listener
    }

    @JvmStatic
    @Synchronized
    fun updateStateString(state: String, message: String, resId: Int, level: ConnectionStatus) {
        lastState = state
        lastMessage = message
        lastResId = resId
        lastLevel = level
        listeners.forEach { it.updateState(state, message, resId, level) }
    }
}
