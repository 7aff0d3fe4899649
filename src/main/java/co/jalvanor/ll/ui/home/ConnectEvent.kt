package co.jalvanor.ll.ui.home

import android.content.Intent

/** What the VPN asks of the home screen. */
sealed class ConnectEvent {
    /** The system must ask for the VPN permission with [intent]. */
    class IntentEvent(val intent: Intent) : ConnectEvent()

    class ConnectEnable(val isEnable: Boolean) : ConnectEvent()

    object ProxyEvent : ConnectEvent()
}
