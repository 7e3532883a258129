/*
 * Serializable form brick model holding success and fail events plus alias mappings; as a
 * Consumer2 it merges any incoming FormBrickData into itself.
 */
package com.quanerex.android.flox.engine.flox_models.forms

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class FormBrickData(

  var onSuccess: FloxEvent<*>?,

  var onFail: FloxEvent<*>?,

  var alias: List<AliasMapping>

) : Serializable, Consumer2<Any?> {

    companion object {
        const val TYPE = "flox:form"
    }

    /**
     * Values of any other type, or null, cast to null, so merge changes nothing.
     */
    override fun accept(value: Any?) {
       merge(value as? FormBrickData)
    }

    // Only non-null values of the given data replace the current ones
    fun merge(value: FormBrickData?) {
        value?.onSuccess?.let { onSuccess = it }
        value?.onFail?.let { onFail = it }
        value?.alias?.let { alias = it }
    }

}
