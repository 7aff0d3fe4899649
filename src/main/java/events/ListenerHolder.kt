package events

import main.MainActivityCallback

/** The screen that a new VPN connection is reported to. */
object ListenerHolder {
    var listener: MainActivityCallback? = null
}
