/*
 * Holds descriptive strings for a monitored module and an optional private string map. Its value
 * semantics are written by hand: two instances are equal only when all six fields match, and
 * hashCode and toString are built from the same six fields.
 */
package com.quanerex.android.flox.appmonitoring.model

import java.io.Serializable

class FloxDataPerformance(
    val id: String? = null,
    val module: String? = null,
    val baseUrl: String? = null,
    val errorTeam: String? = null,
    val crashContext: String? = null,
    private var additional: Map<String, String>? = null
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FloxDataPerformance) return false

        if (id != other.id) return false
        if (module != other.module) return false
        if (baseUrl != other.baseUrl) return false
        if (errorTeam != other.errorTeam) return false
        if (crashContext != other.crashContext) return false
        // The additional map is compared by Map equality, so maps with the same entries count as
        // equal whatever their order.
        if (additional != other.additional) return false

        return true
    }

    /**
     * Combines the fields in the same order that equals compares them, as 31 * result + hash, with
     * null as 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (module?.hashCode() ?: 0)
        result = 31 * result + (baseUrl?.hashCode() ?: 0)
        result = 31 * result + (errorTeam?.hashCode() ?: 0)
        result = 31 * result + (crashContext?.hashCode() ?: 0)
        result = 31 * result + (additional?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "FloxDataPerformance(id=$id, module=$module, baseUrl=$baseUrl, " +
        "errorTeam=$errorTeam, crashContext=$crashContext, additional=$additional)"
}
