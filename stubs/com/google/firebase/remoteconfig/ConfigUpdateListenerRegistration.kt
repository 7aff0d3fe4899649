/* Stand-in for Firebase Remote Config (not served): a small replacement with only the members the app calls. */
package com.google.firebase.remoteconfig

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}
