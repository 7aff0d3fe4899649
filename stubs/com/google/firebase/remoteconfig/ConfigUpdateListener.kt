/* Stand-in for Firebase Remote Config (not served): a small replacement with only the members the app calls. */
package com.google.firebase.remoteconfig

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
}
