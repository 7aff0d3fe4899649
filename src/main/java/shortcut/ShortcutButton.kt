/*
 * Gives the view one click listener that opens a page chosen by the clicked view's id. Any other
 * id falls back to the store's developer page.
 */
package shortcut

import android.content.Intent
import android.net.Uri
import android.view.View
import co.solovpn.R

/** A shortcut button opens the page its id names. */
class ShortcutButton(view: View) {
    init {
        view.setOnClickListener { v ->
            val page = when (v.id) {
                R.id.twitter -> "https://twitter.com/solovpn"
                R.id.facebook -> "https://www.facebook.com/example.page"
                R.id.youtube -> "https://www.youtube.com/@solovpn"
                else -> "https://play.google.com/store/apps/developer?id=SoloVPN"
            }
            // ACTION_VIEW hands the link to whichever app handles it.
            v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(page)))
        }
    }
}
