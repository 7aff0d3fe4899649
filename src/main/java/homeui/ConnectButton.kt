/*
 * Keeps the state's colour in a field so that enabling the button again restores that colour
 * instead of grey. setConnectState updates word and colour without changing whether the button is
 * enabled.
 */
package homeui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import co.solovpn.R
import de.blinkt.openvpn.core.VpnStatus.ConnectionStatus

/** The connect button: its word and colour follow the VPN's state; grey while disabled. */
class ConnectButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    private var color = R.color.connect

    var connectEnable: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
            setBackgroundResource(if (value) color else R.color.disabled)
        }

    init {
        setConnectState(ConnectionStatus.LEVEL_NOTCONNECTED)
    }

    fun setConnectState(status: ConnectionStatus) {
        // Every state other than connected and not connected, such as connecting, shows the
        // connecting word and colour.
        val (text, color) = when (status) {
            ConnectionStatus.LEVEL_CONNECTED -> R.string.disconnect to R.color.disconnect
            ConnectionStatus.LEVEL_NOTCONNECTED -> R.string.connect to R.color.connect
            else -> R.string.connecting to R.color.connecting
        }
        this.color = color
        setText(text)
        // Reapplies the current enabled flag so the new colour shows only while the button is
        // enabled.
        connectEnable = isEnabled
    }
}
