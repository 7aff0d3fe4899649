/*
 * Registers for the VPN library's state reports for as long as it lives and mirrors each one into
 * vpnStateDataFlow. toggleVpn stops a running VPN or emits either the permission intent or a start
 * event. startVpn looks up the best server on an IO thread and starts its profile, bracketing the
 * work with ConnectEnable events.
 */
package main

import android.app.Application
import android.net.VpnService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.jalvanor.ll.ui.home.ConnectEvent
import co.jalvanor.ll.ui.home.VpnActionEvent
import dao.ConfigDao
import de.blinkt.openvpn.OpenVpnApi
import de.blinkt.openvpn.R
import de.blinkt.openvpn.core.VpnStatus
import de.blinkt.openvpn.core.VpnStatus.ConnectionStatus
import events.ListenerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Connects to the best server (of the chosen country) and follows the state the VPN reports. */
class MainViewModel(
    private val app: Application,
    private val configDao: ConfigDao,
    private val chosenCountry: () -> String?
) : ViewModel(), VpnStatus.StateListener {
    /**
     * Replay is zero, so an event emitted with no collector is dropped. The buffer of 8 lets
     * tryEmit succeed while collectors lag.
     */
    private val _vpnStateEventFlow = MutableSharedFlow<ConnectEvent>(extraBufferCapacity = 8)
    val vpnStateEventFlow: SharedFlow<ConnectEvent> = _vpnStateEventFlow

    private val _vpnStateDataFlow = MutableStateFlow(VpnStateData(ConnectionStatus.LEVEL_NOTCONNECTED, R.string.state_noprocess))
    val vpnStateDataFlow: StateFlow<VpnStateData> = _vpnStateDataFlow

    private val _vpnActionEventFlow = MutableSharedFlow<VpnActionEvent>(extraBufferCapacity = 8)
    val vpnActionEventFlow: SharedFlow<VpnActionEvent> = _vpnActionEventFlow

    init {
        VpnStatus.addStateListener(this)
    }

    override fun updateState(state: String, logmessage: String, localizedResId: Int, level: ConnectionStatus) {
        val previous = _vpnStateDataFlow.value.connectStatus
        _vpnStateDataFlow.value = VpnStateData(level, localizedResId)
        // Only the change into connected reports a new connection, so repeated connected reports
        // notify once.
        if (level == ConnectionStatus.LEVEL_CONNECTED && previous != ConnectionStatus.LEVEL_CONNECTED) {
            ListenerHolder.listener?.onNewConnection()
        }
    }

    /** Connect when not connected, else disconnect; the system is asked for the VPN permission first. */
    fun toggleVpn() {
        // Any state but not connected, connecting included, counts as running and is stopped.
        if (_vpnStateDataFlow.value.connectStatus != ConnectionStatus.LEVEL_NOTCONNECTED) {
            OpenVpnApi.stopVpn()
            return
        }
        // prepare returns null when the app already holds the VPN permission, so a start event is
        // sent at once.
        val intent = VpnService.prepare(app)
        if (intent != null) {
            _vpnStateEventFlow.tryEmit(ConnectEvent.IntentEvent(intent))
        } else {
            _vpnActionEventFlow.tryEmit(VpnActionEvent.Start)
        }
    }

    fun startVpn() {
        viewModelScope.launch {
            _vpnStateEventFlow.emit(ConnectEvent.ConnectEnable(false))
            // The preference read and the database query run off the main thread.
            val server = withContext(Dispatchers.IO) { configDao.getBestServer(chosenCountry()) }
            val profile = server?.ovpn
            // No server for the country, or one without a profile, is reported as not connected
            // instead of starting.
            if (profile == null) {
                VpnStatus.updateStateString("NOPROCESS", "no server", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED)
            } else {
                OpenVpnApi.startVpn(app, profile, server.country)
            }
            _vpnStateEventFlow.emit(ConnectEvent.ConnectEnable(true))
        }
    }

    override fun onCleared() {
        // Without removing itself, the view model would go on receiving VpnStatus reports after it
        // is cleared.
        VpnStatus.removeStateListener(this)
    }
}
