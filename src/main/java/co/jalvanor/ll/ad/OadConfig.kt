/*
 * Ad settings that Moshi decodes through a generated adapter, with defaults used for any missing
 * key.
 */
package co.jalvanor.ll.ad

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class OadConfig(
    @Json(name = "enable") var enable: Boolean = false,
    @Json(name = "admob_id") var admobId: String? = null,
    @Json(name = "interval_m") val intervalMinutes: Long = 5L,
    @Json(name = "free_m") val freeMinutes: Long = 60L,
)
