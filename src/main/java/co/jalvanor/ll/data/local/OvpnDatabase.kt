/*
 * Room database that hands out the config and profile data-access objects.
 */
package co.jalvanor.ll.data.local

import dao.ConfigDao
import dao.ProfileDao
import androidx.room.RoomDatabase

abstract class OvpnDatabase : RoomDatabase() {
    abstract fun configDao(): ConfigDao
    abstract fun profileDao(): ProfileDao
}
