/*
 * Turns an activity result into brick updates and follow-up events. Subclasses supply the result
 * bricks and event lists. processResult picks the bricks for the result code, copies each matching
 * Intent extra into a rebuilt hidden brick, hands the bricks to Flox, then dispatches the matching
 * events. Codes other than OK or canceled give no bricks and no events.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import addresses.flox.componentAnnotationOf

import addresses.flox.bridge.dispatchBricks

import android.app.Activity
import android.content.Intent

import com.quanerex.android.addresses.core.framework.flox.bricks.builders.HiddenBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.data.HiddenBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent

import java.io.Serializable

abstract class DeepLinkEventData : Serializable {

    abstract val resultBricks: ResultBricks
    abstract val onSuccess: List<FloxEvent<*>>?
    abstract val onCanceled: List<FloxEvent<*>>?

    fun getEventsForResult(resultCode: Int): List<FloxEvent<*>>? = when (resultCode) {
        Activity.RESULT_OK -> onSuccess
        Activity.RESULT_CANCELED -> onCanceled
        else -> null
    }

    fun getBricksForResult(resultCode: Int): List<DeepLinkResultBrick> = when (resultCode) {
        Activity.RESULT_OK -> resultBricks.successful
        Activity.RESULT_CANCELED -> resultBricks.canceled
        else -> emptyList()
    }

    fun processResult(flox: Flox, resultCode: Int, data: Intent?) {
        // With a null Intent every value is null, so each hidden brick is still rebuilt, holding a
        // null value.
        val bricks = getBricksForResult(resultCode).map { resultBrick ->
            var value: Any? = data?.getSerializableExtra(resultBrick.dataKey)
            // String extras are deserialized into objects before being stored in the hidden brick
            if (value is String) {
                value = try {
                    // Valid JSON becomes Gson's generic form, e.g. {"a":1} becomes a map with a =
                    // 1.0 as a Double.
                    com.google.gson.Gson().fromJson(value, Any::class.java)
                } catch (e: com.google.gson.JsonSyntaxException) {
                    // Plain text that is not valid JSON is stored as the raw string.
                    value
                }
            }
            // If the brick is missing or its data is not HiddenBrickData, the rebuilt brick
            // carries no data.
            val hiddenBrickData = (flox.getBrick(resultBrick.hiddenBrickId)?.data as? HiddenBrickData)?.copy(
                value = value
            )
            FloxBrick.FloxBrickBuilder().setData(hiddenBrickData).build(
                resultBrick.hiddenBrickId,
                HiddenBrickViewBuilder::class.componentAnnotationOf().keys.first()
            )
        }

        // Bricks are prepared before any event is dispatched.
        flox.prepareBricks(bricks)
        getEventsForResult(resultCode)?.dispatchBricks(flox)
    }
}
