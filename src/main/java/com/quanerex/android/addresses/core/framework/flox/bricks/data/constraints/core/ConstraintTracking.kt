/*
 * Holds the analytics tracks tied to a constraint and sends them through Flox only for the
 * validation types it lists. sendTracks filters on the type, enriches each Melidata track with the
 * error message and the checked value, and hands the list to sendTrackingEvents, while other
 * tracks go out unchanged.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core

import addresses.flox.bridge.copyMelidataTrack
import addresses.flox.bridge.copyMelidataTrackData
import addresses.flox.bridge.sendTrackingEvents
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.tracking.FloxMelidataTrack
import com.quanerex.android.flox.engine.tracking.FloxTrack
import java.io.Serializable

@Model
data class ConstraintTracking(
    val types: List<Type>,
    private val tracks: List<FloxTrack<*>>
) : Serializable {

    enum class Type {
        IMMEDIATE,
        TRIGGERED;
    }

    /**
     * Because the field is transient, the cached Gson is not serialized and getGson builds it
     * again on first use after deserialization; it also takes no part in data-class equality.
     */
    @Transient
    private var _gson: Gson? = null

    fun sendTracks(flox: Flox, type: Type, errorMessage: String?, value: Any?) {
        types.takeIf { it.contains(type) }
            ?.let { tracks }
            ?.map { addLabelAndValue(it, errorMessage, value) }
            ?.sendTrackingEvents(flox)
    }

    // Melidata tracks get the error message and the validated value added to their event data
    private fun addLabelAndValue(track: FloxTrack<*>, errorMessage: String?, value: Any?) = when (track) {
        is FloxMelidataTrack -> track.copyMelidataTrack(
            data = track.data.run {
                // A null eventData becomes an empty map, and the two keys overwrite any entries
                // with the same names. Strings are sent as they are, other values as Gson JSON
                // with snake_case field names, and null as an empty string.
                copyMelidataTrackData(eventData = eventData.orEmpty() +
                    (MELIDATA_LABEL_KEY to errorMessage.orEmpty()) +
                    (MELIDATA_VALUE_KEY to value?.let { it as? String ?: getGson().toJson(it) }.orEmpty()))
            })
        else -> track
    }

    private fun getGson(): Gson {
        if (_gson == null) {
            _gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        }
        return _gson!!
    }

    companion object {
        private const val MELIDATA_LABEL_KEY = "label"
        private const val MELIDATA_VALUE_KEY = "value"
    }
}
