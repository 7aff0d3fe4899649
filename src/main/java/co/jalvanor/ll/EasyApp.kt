/*
 * Stores the application Context for ContextProvider at start and opens the Room database ovpn.db
 * lazily, on first use of database.
 */
package co.jalvanor.ll

import android.app.Application
import androidx.room.Room
import app.ContextProvider
import co.jalvanor.ll.data.local.OvpnDatabase

class EasyApp : Application() {
    val database: OvpnDatabase by lazy {
        Room.databaseBuilder(this, OvpnDatabase::class.java, "ovpn.db").build()
    }

    override fun onCreate() {
        super.onCreate()
        // ContextProvider.get() fails until this has run.
        ContextProvider.init(this)
    }

    companion object {
        /** Set by MainActivity from R.string.email_address; the about screen mails it. */
        var supportEmailAddress: String = ""
    }
}
