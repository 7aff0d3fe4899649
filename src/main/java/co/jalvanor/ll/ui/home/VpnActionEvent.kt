package co.jalvanor.ll.ui.home

sealed class VpnActionEvent {
    /** The permission is there: the VPN service may start. */
    object Start : VpnActionEvent()
}
