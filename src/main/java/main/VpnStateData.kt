package main

import androidx.annotation.StringRes
import de.blinkt.openvpn.core.VpnStatus.ConnectionStatus

/** The VPN state the home screen shows: its level and the text the VPN gave for it. */
data class VpnStateData(val connectStatus: ConnectionStatus, @StringRes val stateResId: Int)
