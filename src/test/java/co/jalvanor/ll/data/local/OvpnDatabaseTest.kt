/*
 * Checks that the Room database creates its ovpns and sites tables, opens again over the same
 * file, and refuses a file whose tables differ from its entities. Room opens the file lazily, so
 * the schema is created or checked on the first query, not in open.
 */
package co.jalvanor.ll.data.local

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OvpnDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun open() = Room.databaseBuilder(context, OvpnDatabase::class.java, "test.db").build()

    private fun tables(db: OvpnDatabase): List<String> =
        db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN ('ovpns', 'sites') ORDER BY name").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    @Test
    fun opensWithBothTablesAndValidatesOnReopen() {
        val first = open()
        assertEquals(listOf("ovpns", "sites"), tables(first))
        first.close()
        val again = open()
        assertEquals(listOf("ovpns", "sites"), tables(again))
        again.close()
    }

    @Test
    fun fileWhoseTablesDifferFailsToOpen() {
        val file = context.getDatabasePath("test.db").apply { parentFile!!.mkdirs() }
        // Plain SQLite creates the file with both table names, so Room must reject it on content,
        // not on a missing table.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE ovpns (sid TEXT NOT NULL, PRIMARY KEY(sid))")
            db.execSQL("CREATE TABLE sites (site TEXT NOT NULL, update_at TEXT NOT NULL, PRIMARY KEY(site))")
        }
        val db = open()
        // The failure comes on the first query, not when the builder runs.
        val error = assertThrows(IllegalStateException::class.java) { tables(db) }
        // The message names the ovpns table together with its entity class.
        assertTrue(error.message!!.contains("ovpns(co.jalvanor.ll.data.local.OvpnEntity)"))
    }
}
