/*
 * Checks the Moshi adapters for the open-ad and native-ad config classes. JSON names such as
 * admob_id, interval_m, reload_s and free_m map to constructor fields. Absent fields take their
 * defaults, unknown names are skipped even when nested, and an explicit null for a non-null field
 * throws.
 */
package co.jalvanor.ll.ad

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class AdConfigTest {
    private val moshi = Moshi.Builder().build()
    private val oad = moshi.adapter(OadConfig::class.java)
    private val nad = moshi.adapter(NadConfig::class.java)

    @Test
    fun parsesEveryField() {
        assertEquals(
            OadConfig(true, "ca-app-pub-1/2", 7L, 30L),
            oad.fromJson("""{"enable":true,"admob_id":"ca-app-pub-1/2","interval_m":7,"free_m":30}""")
        )
        assertEquals(
            NadConfig(true, "ca-app-pub-3/4", 45L, 15L),
            nad.fromJson("""{"enable":true,"admob_id":"ca-app-pub-3/4","reload_s":45,"free_m":15}""")
        )
    }

    @Test
    fun missingFieldsTakeDefaultsAndUnknownNamesAreSkipped() {
        // The nested array and object under the unknown name are skipped whole.
        assertEquals(OadConfig(enable = true), oad.fromJson("""{"enable":true,"other":[1,{"a":2}]}"""))
        assertEquals(NadConfig(admobId = "x"), nad.fromJson("""{"admob_id":"x","other":"y"}"""))
    }

    @Test
    fun nullForNonNullFieldFails() {
        assertThrows(JsonDataException::class.java) { oad.fromJson("""{"interval_m":null}""") }
        assertThrows(JsonDataException::class.java) { nad.fromJson("""{"enable":null}""") }
    }
}
