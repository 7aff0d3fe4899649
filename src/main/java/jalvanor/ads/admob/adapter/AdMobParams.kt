/*
 * Holds the settings that Gson parses from the "parameter" JSON. Each @SerializedName maps a
 * snake_case key to a field, and the timeout, given in seconds, may be absent.
 */
package jalvanor.ads.admob.adapter

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdMobParams(
    /**
     * e.g :
        ad1 : ca-app-pub-xxxxxxxxxx/xxx
        ad2 : ca-app-pub-xxxxxxxxxx/xxx
        ad3 : ca-app-pub-xxxxxxxxxx/xxx
     */
    @SerializedName("admob_unit")
    val admobUnitId: String,

    /* e.g "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx" */
    @SerializedName("amz_slot")
    val amzSlotId: String,

    @SerializedName("pm_req_timeout_s")
    val pmRequestTimeoutInSecond: Int?
)
