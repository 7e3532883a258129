/*
 * Gson model of an experiment variant: an id, an optional configuration map, and the time it was
 * stored, which defaults to construction time.
 */
package com.quanerex.android.melidata.experiments

import app.brivilix.CrashReporter
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.commons.serialization.annotations.Model
import java.util.Date

@Model
open class Variant @JvmOverloads constructor(@SerializedName("id") val id: String,
                            @SerializedName("configuration") private val listValues: Map<String, Any?>?,
                            var storagedDate: Long = Date().time) {

  /**
   * Returns the configured value for key, or defaultValue when the map is null, the key is absent
   * or the value is null. A ClassCastException during lookup is reported to CrashReporter and also
   * yields defaultValue.
   */
  fun getOrDefault(key: String, defaultValue: Any?): Any? {
    listValues?.let {
      try {
        val value = it[key]
        return value ?: defaultValue
      } catch (e: ClassCastException) {
        val m = "Error casting variant data $key"
        val t = TrackableException(m, e)
        CrashReporter.recordException(t)
      }
    }

    return defaultValue
  }
}
