/*
 * Screen that shows the wait-for-internet message and closes itself once NetworkUtil reports a
 * connection. It listens for network broadcasts only while resumed.
 */
package co.jalvanor.ll.ui.block

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import base.BaseActivity
import base.NetworkEvents

import co.solovpn.R

import net.NetworkUtil

/**
 * Still wait for internet
 *
 */
class WaitNetworkActivity : BaseActivity() {
    lateinit var networkReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messageView?.setText(R.string.wait_inet)
        networkReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts that arrive while still offline are ignored; the first one that finds
                // a connection finishes the activity.
                if (NetworkUtil.isConnected(context)) finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // runCatching discards the exception unregisterReceiver throws when the receiver is not
        // registered, so onPause cannot crash here.
        runCatching {
            unregisterReceiver(networkReceiver)
        }
    }

    override fun onResume() {
        super.onResume()
        // This registration is paired with the removal in onPause, so the receiver is attached
        // only while the activity is in the foreground.
        registerReceiver(networkReceiver, NetworkEvents.intentFilter)
    }

}
