/*
 * Holds the display attributes of a static text brick. updateFrom, merge and setPrevious cast
 * their argument to TextData and delegate to mergeFrom. mergeFrom merges the base state and then
 * each field in turn.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import addresses.constraints2.FloxBrickData
import addresses.flox.FloxChainLink
import android.text.TextUtils
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class TextData(
    var text: String? = null,
    var appearance: String? = null,
    var ellipsize: TextUtils.TruncateAt? = null,
    var maxLines: Int? = null,
    var minLines: Int? = null,
    var color: String? = null,
    var disabled: Boolean? = null,
    var gravity: Gravity? = null,
    var onClicked: List<FloxEvent<*>>? = null,
) : FloxBrickData(), Serializable {
    override fun merge(other: Any?) {
        // A non-null argument of another type throws ClassCastException here.
        mergeFrom(other as TextData?)
    }

    override fun updateFrom(other: FloxBrickData?) {
        mergeFrom(other as TextData?)
    }

    override fun setPrevious(previous: FloxChainLink?) {
        mergeFrom(previous as TextData?)
    }

    // Takes the non-null values of other, keeping the current ones otherwise.
    fun mergeFrom(other: TextData?) {
        super.updateFrom(other)

        // With text "A" and other.text null, text stays "A"; with other.text "B", it becomes "B".
        // A merge therefore never clears a field back to null.
        text = other?.text ?: text
        appearance = other?.appearance ?: appearance
        ellipsize = other?.ellipsize ?: ellipsize
        maxLines = other?.maxLines ?: maxLines
        minLines = other?.minLines ?: minLines
        color = other?.color ?: color
        disabled = other?.disabled ?: disabled
        gravity = other?.gravity ?: gravity
        onClicked = other?.onClicked ?: onClicked
        // spacing is not declared in this class, so it comes from a supertype; it is merged by the
        // same rule.
        spacing = other?.spacing ?: spacing
    }
}
