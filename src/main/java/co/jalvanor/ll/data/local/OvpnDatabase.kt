package co.jalvanor.ll.data.local

import dao.ConfigDao
import dao.ProfileDao
import u0.e0_2

abstract class OvpnDatabase : e0_2() {
    abstract fun configDao(): ConfigDao
    abstract fun profileDao(): ProfileDao
}
