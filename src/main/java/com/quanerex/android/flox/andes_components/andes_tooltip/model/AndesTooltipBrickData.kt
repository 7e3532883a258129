/*
 * Serializable data model for a tooltip brick. It holds optional actions, texts, referenced brick
 * ids, placement and style strings, and close events. Every field defaults to null, so a partial
 * instance can be layered onto another through merge, which accept forwards to.
 */
package com.quanerex.android.flox.andes_components.andes_tooltip.model

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.tooltip.TooltipAction
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * AndesTooltip Data Model
 */
@Model
data class AndesTooltipBrickData(
    var primaryAction: TooltipAction? = null,
    var secondaryAction: TooltipAction? = null,
    private var triggerBrickId: String? = null,
    var closable: Boolean? = null,
    var contentBrickId: String? = null,
    var content: String? = null,
    var thumbnailBrickId: String? = null,
    var title: String? = null,
    var type: String? = null,
    var location: String? = null,
    var sizeStyle: String? = null,
    var onClose: FloxEvent<*>? = null,
    var onCloseByButton: FloxEvent<*>? = null
) : Serializable, Consumer2<AndesTooltipBrickData> {

    /**
     * Forwards to merge, so callers using the Consumer2 interface get the same non-null overlay
     * behaviour.
     */
    override fun accept(other: AndesTooltipBrickData?) {
        merge(other)
    }

    /**
     * Copies every non-null value of [other] into this instance.
     */
    fun merge(other: AndesTooltipBrickData?) {
        // Each field is checked separately and only non-null incoming values overwrite. For
        // example, if this instance has title "A" and other has title null and content "B", the
        // result keeps "A" and takes "B". A closable of false is non-null, so it does replace
        // true. A null other changes nothing.
        other?.primaryAction?.let { primaryAction = it }
        other?.secondaryAction?.let { secondaryAction = it }
        // triggerBrickId is private, but it is still readable on other because other is the same
        // class.
        other?.triggerBrickId?.let { triggerBrickId = it }
        other?.closable?.let { closable = it }
        other?.contentBrickId?.let { contentBrickId = it }
        other?.content?.let { content = it }
        other?.thumbnailBrickId?.let { thumbnailBrickId = it }
        other?.title?.let { title = it }
        other?.type?.let { type = it }
        other?.location?.let { location = it }
        other?.sizeStyle?.let { sizeStyle = it }
        other?.onClose?.let { onClose = it }
        other?.onCloseByButton?.let { onCloseByButton = it }
    }

    companion object  {
        const val TYPE = "flox:andes_tooltip"
    }
}
