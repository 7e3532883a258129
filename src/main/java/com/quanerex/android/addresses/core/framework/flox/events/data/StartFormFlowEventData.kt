/*
 * Carries the input for starting a form flow: an optional address id, city, zip code and extras,
 * plus the result bricks and the events to run on success or cancel, which override members of
 * DeepLinkEventData. As a plain class, its equality, hashing and text form are written out by hand
 * over all seven properties.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
class StartFormFlowEventData(
    val addressId: String?,
    val city: String?,
    val zipCode: String?,
    val extras: Map<String, Any>?,
    override val resultBricks: ResultBricks,
    override val onSuccess: List<FloxEvent<*>>?,
    override val onCanceled: List<FloxEvent<*>>?
) : DeepLinkEventData(), Serializable {
    /**
     * Two instances are equal only when all seven properties match; extras and the event lists
     * compare through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartFormFlowEventData) return false

        if (addressId != other.addressId) return false
        if (city != other.city) return false
        if (zipCode != other.zipCode) return false
        if (extras != other.extras) return false
        if (resultBricks != other.resultBricks) return false
        if (onSuccess != other.onSuccess) return false
        if (onCanceled != other.onCanceled) return false

        return true
    }

    /**
     * Folds the seven properties in the same order as equals, multiplying by 31 at each step and
     * using 0 for a null, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = addressId?.hashCode() ?: 0
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        result = 31 * result + (extras?.hashCode() ?: 0)
        result = 31 * result + resultBricks.hashCode()
        result = 31 * result + (onSuccess?.hashCode() ?: 0)
        result = 31 * result + (onCanceled?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property by name; extras and the event lists print through their own toString.
     */
    override fun toString(): String {
        return "StartFormFlowEventData(addressId=$addressId, city=$city, zipCode=$zipCode, extras=$extras, " +
            "resultBricks=$resultBricks, onSuccess=$onSuccess, onCanceled=$onCanceled)"
    }
}
