package base

import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
    /** A centred line of text; the screen's content once asked for, for a screen with no layout of its own. */
    val messageView: TextView? by lazy {
        TextView(this).apply {
            gravity = Gravity.CENTER
            textSize = 18f
            setContentView(this)
        }
    }
}
