/*
 * Holds a progress bar button brick's settings and merges partial updates into them. The accept
 * method takes an untyped value and passes it on to merge, which copies only the non-null fields
 * of the update.
 */
package com.quanerex.android.flox.andes_components.andes_button_progress_bar

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.andes_components.andes_button.AndesButtonIconFlox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class AndesButtonProgressBarBrickData(
    var text: String? = null,
    var progressText: String? = null,
    var from: Int? = null,
    var to: Int? = null,
    var duration: Long? = null,
    var hierarchy: String? = null,
    var icon: AndesButtonIconFlox? = null,
    var size: String? = null,
    var enabled: Boolean = true,
    var state: String? = null,
    var onClick: FloxEvent<*>? = null,
    var onComplete: FloxEvent<*>? = null,
    var onCancel: FloxEvent<*>? = null
) : Serializable, Consumer2<Any?> {
    /**
     * The cast is nullable, so a null argument reaches merge and is ignored, while an object of
     * any other type throws ClassCastException.
     */
    override fun accept(data: Any?) = merge(data as AndesButtonProgressBarBrickData?)
    /**
     * A null update changes nothing, and a null field in an update can never clear a value that is
     * already set.
     */
    fun merge(updateData: AndesButtonProgressBarBrickData?) {
        if (updateData != null) {
            updateData.text?.let { text = it }
            updateData.hierarchy?.let { hierarchy = it }
            updateData.size?.let { size = it }
            // The enabled field cannot be null and defaults to true, so it is always overwritten:
            // an update built without setting it enables the brick again.
            enabled = updateData.enabled
            updateData.state?.let { state = it }
            updateData.onClick?.let { onClick = it }
            updateData.onComplete?.let { onComplete = it }
            updateData.onCancel?.let { onCancel = it }
            updateData.icon?.let { icon = it }
            updateData.progressText?.let { progressText = it }
            updateData.from?.let { from = it }
            updateData.to?.let { to =  it}
            updateData.duration?.let { duration = it }
        }
    }

    companion object {
        const val TYPE = "andes_button_progress_bar"
    }
}
