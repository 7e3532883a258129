/*
 * Model of one experiment assignment: its name, chosen Variant, optional last-updated and type
 * strings, and a contextRetrieve value. The no-arg constructor serves deserialization and leaves
 * name and variant uninitialized until set. The secondary constructors fill the fields, with type
 * defaulting to classic. createDefault builds the fallback experiment whose name and variant id
 * are DEFAULT.
 */
package com.quanerex.android.melidata.experiments

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.util.Date

@Model
open class Experiment() {

    // Mandatory
    @SerializedName("name")
    lateinit var name: String
        private set

    // Mandatory
    @SerializedName("variant")
    lateinit var variant: Variant
        private set

    // Optional
    @SerializedName("last_updated")
    var lastUpdated: String? = null
        private set

    @SerializedName("type")
    var type: String? = null
        private set

    var contextRetrieve: String? = null
        private set

    @JvmOverloads
    constructor(
      name: String,
      variant: Variant,
      lastUpdated: String?,
      type: String? = ExperimentType.CLASSIC.toString()
    ) : this() {
        this.name = name
        this.variant = variant
        this.lastUpdated = lastUpdated
        this.type = type
    }

    constructor(
            name: String,
            variant: Variant,
            contextRetrieve: String?,
            lastUpdated: String?,
            type: String?
    ) : this(name, variant, lastUpdated, type) {
        this.contextRetrieve = contextRetrieve
    }

    companion object {
        const val MELIDATA_DEFAULT = "DEFAULT"

        @JvmStatic
        fun createDefault(contextRetrieve: String?) = create(contextRetrieve)

        private fun create(contextRetrieve: String?): Experiment {
            // A stored date of 0 makes this default variant expired for any controlTime below the
            // current epoch time.
            val variant = Variant(MELIDATA_DEFAULT, null, 0L)
            return Experiment(MELIDATA_DEFAULT, variant, contextRetrieve, null, ExperimentType.CLASSIC.toString())
        }
    }

    /**
     * Elapsed milliseconds since storagedDate are compared with controlTime: stored at 1000, now
     * 5000 and controlTime 3000 gives 4000 > 3000, so expired; an equal difference is not expired.
     */
    fun isExpired(controlTime: Long): Boolean {
        return Date().time - variant.storagedDate > controlTime
    }

    fun updateContextRetrieve(retrievedFrom: String) {
        contextRetrieve = retrievedFrom
    }
}
