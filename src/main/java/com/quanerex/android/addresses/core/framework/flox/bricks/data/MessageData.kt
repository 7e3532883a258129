package com.quanerex.android.addresses.core.framework.flox.bricks.data

import addresses.constraints2.FloxBrickData
import addresses.flox.FloxChainLink
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Data class representing the data model for a message Flox brick.
 */
@Model
data class MessageData(
    var title: String? = null,
    var body: String? = null,
    var bodyLinks: LinksData? = null,
    var style: String? = null,
    var type: String? = null,
    var primaryAction: Action? = null,
    var secondaryAction: Action? = null,
    var isDismissable: Boolean? = null,
    var onDismissed: List<FloxEvent<*>>? = null
) : FloxBrickData(),
    Serializable {

    /**
     * The nullable cast lets a null brick through, which leaves every field unchanged, but a brick
     * of another type throws ClassCastException.
     */
    override fun updateFrom(other: FloxBrickData?) = this.updateFrom(other as MessageData?)

    /**
     * The same cast rule as updateFrom applies: null keeps every field, and any object that is
     * not a MessageData throws.
     */
    override fun merge(other: Any?) = this.updateFrom(other as MessageData?)

    /**
     * Updates the current instance of MessageData with the values from the provided [data].
     *
     * For each property, if the new value in [data] is not null, it will replace the existing value.
     * If the value in [data] is null, the existing value will be retained.
     *
     * @param data The [MessageData] instance containing the new values to update the current instance with.
     */
    fun updateFrom(data: MessageData?) {
        // This calls the base implementation directly rather than through the override, so it does
        // not loop back into updateFrom.
        super.updateFrom(data)
        // Each field uses the elvis operator, so a merge can set or replace a value but can never
        // clear it back to null.
        title = data?.title ?: title
        body = data?.body ?: body
        bodyLinks = data?.bodyLinks ?: bodyLinks
        style = data?.style ?: style
        type = data?.type ?: type
        primaryAction = data?.primaryAction ?: primaryAction
        secondaryAction = data?.secondaryAction ?: secondaryAction
        isDismissable = data?.isDismissable ?: isDismissable
        onDismissed = data?.onDismissed ?: onDismissed
    }

    /**
     * The chain link is merged like a brick and must be a MessageData or null, or the cast throws.
     */
    override fun setPrevious(previous: FloxChainLink?) {
        this.updateFrom(previous as MessageData?)
    }

    /**
     * Data class representing the action data model for a message Flox brick. It is used for messages to define primary and secondary actions of a message.
     *
     * @property text The text to be displayed as the action.
     * @property onClicked The list of Flox events to be triggered on action click.
     */
    @Model
    data class Action(val text: String, val onClicked: List<FloxEvent<*>>) : Serializable
}
