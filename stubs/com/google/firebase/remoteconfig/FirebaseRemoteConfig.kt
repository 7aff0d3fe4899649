/* Stand-in for Firebase Remote Config (not served): a small replacement with only the members the app calls. */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.Properties

/**
 * Values come from a local properties file that the system property [SOURCE_PROPERTY] points at
 * (none: no values). fetch() reads it, activate() makes the fetched values the ones the getters
 * return, and listeners hear of fetched values that differ from the active ones.
 */
class FirebaseRemoteConfig private constructor() {
    private var fetched: Map<String, String>? = null
    private var active: Map<String, String> = emptyMap()
    private val listeners = mutableListOf<ConfigUpdateListener>()

    @Synchronized
    fun fetch(): Task<Void> = try {
        val properties = Properties()
        System.getProperty(SOURCE_PROPERTY)?.let { path -> File(path).reader().use(properties::load) }
        fetched = properties.stringPropertyNames().associateWith(properties::getProperty)
        listeners.toList().forEach(::tellPending)
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /** True when fetched values became active. */
    @Synchronized
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        active = values
        fetched = null
        return Tasks.forResult(true)
    }

    @Synchronized
    fun getString(key: String): String = active[key] ?: ""

    @Synchronized
    fun getBoolean(key: String): Boolean = active[key]?.lowercase() in TRUE_VALUES

    @Synchronized
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners += listener
        tellPending(listener)
        return ConfigUpdateListenerRegistration { synchronized(this) { listeners -= listener } }
    }

    private fun tellPending(listener: ConfigUpdateListener) {
        val values = fetched ?: return
        val changed = (values.keys + active.keys).filterTo(mutableSetOf()) { values[it] != active[it] }
        if (changed.isNotEmpty()) listener.onUpdate(ConfigUpdate(changed))
    }

    companion object {
        const val SOURCE_PROPERTY = "remoteconfig.file"
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
