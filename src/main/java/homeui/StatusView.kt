package homeui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import main.VpnStateData

/** Shows the VPN's state in the words the VPN gave; a click goes to the listener. */
class StatusView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setListener(listener: OnClickListener?) {
        setOnClickListener(listener)
    }

    fun setVpnStateData(state: VpnStateData) {
        setText(state.stateResId)
    }
}
