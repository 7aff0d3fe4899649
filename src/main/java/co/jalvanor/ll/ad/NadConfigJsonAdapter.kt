/*
 * Reads and writes NadConfig as a JSON object keyed enable, admob_id, reload_s and free_m, using
 * value adapters fetched from Moshi once in init. fromJson walks the object and records in a
 * bitmask which of the four keys it saw. It then calls either the plain constructor or the Kotlin
 * default-arguments constructor, so that absent keys take NadConfig's own defaults. toJson writes
 * all four keys in a fixed order.
 */
package co.jalvanor.ll.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NadConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NadConfig>() {
    /**
     * The index of each name in this list is the case number matched in fromJson, so reordering
     * the list changes which variable each value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enable", "admob_id",
        "reload_s", "free_m")
    private val booleanAdapter: JsonAdapter<Boolean>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val longAdapter: JsonAdapter<Long>

    /**
     * Volatile so that a constructor looked up on one thread is seen by the others; if two threads
     * race, each simply does the lookup and stores it.
     */
    @Volatile
    private var constructorRef: Constructor<NadConfig>? = null

    override fun fromJson(reader: JsonReader): NadConfig {
        var enable = false
        var admobId: String? = null
        // These are placeholders: when a key is absent its bit stays set, and the
        // default-arguments constructor ignores the value passed here in favour of the declared
        // default.
        var reloadSeconds = 0L
        var freeMinutes = 0L
        // Each bit still set marks a field missing from the JSON, so its default is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a non-null field is rejected through
                    // Util.unexpectedNull rather than falling back to the default.
                    enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enable",
                        "enable",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // admob_id may be null; an explicit null still clears bit 2, so it counts as
                    // present.
                    admobId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    reloadSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "reloadSeconds",
                        "reload_s",
                        reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    freeMinutes = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "freeMinutes",
                        "free_m",
                        reader
                    )
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four fields present.
        if (mask0 == -16) {
            return NadConfig(
                enable = enable,
                admobId = admobId,
                reloadSeconds = reloadSeconds,
                freeMinutes = freeMinutes
            )
        }
        // Example: if only enable and free_m arrive, mask0 is -1 & ~1 & ~8 = -10, so bits 2 and 4
        // stay set and admobId and reloadSeconds come from the defaults.
        val localConstructor = this.constructorRef ?: NadConfig::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and the constructor checks mask0 bit by
        // bit to decide which arguments to replace.
        return localConstructor.newInstance(
            enable,
            admobId,
            reloadSeconds,
            freeMinutes,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: NadConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.enable)
        writer.name("admob_id")
        nullableStringAdapter.toJson(writer, value_.admobId)
        writer.name("reload_s")
        longAdapter.toJson(writer, value_.reloadSeconds)
        writer.name("free_m")
        longAdapter.toJson(writer, value_.freeMinutes)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NadConfig)"
    }

    init {
        val types: Set<Annotation> = emptySet()
        booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType, types, "enable")
        nullableStringAdapter = moshi.adapter(String::class.java, types, "admobId")
        longAdapter = moshi.adapter(Long::class.javaPrimitiveType, types, "reloadSeconds")
    }
}
