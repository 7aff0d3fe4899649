/*
 * Native ad settings read from remote-config JSON. A key missing from the JSON keeps its default,
 * which is disabled with no unit id.
 */
package co.jalvanor.ll.ad

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class NadConfig(
    @Json(name = "enable") var enable: Boolean = false,
    @Json(name = "admob_id") var admobId: String? = null,
    @Json(name = "reload_s") val reloadSeconds: Long = 60L,
    @Json(name = "free_m") val freeMinutes: Long = 60L,
)
