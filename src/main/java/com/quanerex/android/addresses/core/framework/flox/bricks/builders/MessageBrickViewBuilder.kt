/*
 * Renders "addresses_message" bricks as an AndesMessage. build creates an empty, full-width view,
 * and update copies each non-null MessageData field onto it after super.update has run. update
 * also wires the link, action and dismiss callbacks so they dispatch their bricks through the same
 * Flox. Fields left null are skipped, so the view keeps whatever it showed before for those parts.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import addresses.flox.ComponentType
import addresses.flox.bridge.dispatchBricks
import com.quanerex.android.addresses.core.framework.flox.bricks.data.MessageData
import com.quanerex.android.jaltebex.message.AndesMessage
import com.quanerex.android.jaltebex.message.hierarchy.AndesMessageHierarchy
import com.quanerex.android.jaltebex.message.type.AndesMessageType
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import app.text3.LinkGroup
import app.text3.TextRange

@ComponentType(
    keys = ["addresses_message"],
    dataType = MessageData::class
)
internal class MessageBrickViewBuilder : BrickViewBuilder<AndesMessage, MessageData>,
    BaseBrickViewBuilder<AndesMessage, MessageData> {

    override fun build(flox: Flox): AndesMessage {
        // Starts with an empty body and a MATCH_PARENT by WRAP_CONTENT size, so the message fills
        // the row width before any data is applied.
        val andesMessage =
            AndesMessage(flox.currentContext).apply {
                body = ""
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }

        return andesMessage
    }

    override fun update(flox: Flox, view: AndesMessage, data: MessageData) {
        super.update(flox, view, data)

        data.type?.let {
            view.type = AndesMessageType.a(it)
        }

        data.style?.let {
            view.hierarchy = AndesMessageHierarchy.a(it)
        }

        data.title?.let {
            view.title = it
        }

        data.body?.let {
            view.body = it
        }

        // Each link becomes a TextRange from startIndex to endIndex. All ranges share one click
        // handler, so clicking any link dispatches the group's onClicked bricks, and nothing is
        // dispatched when onClicked is null.
        data.bodyLinks?.let { linkGroupData ->
            val links = linkGroupData.links.map { linkData ->
                TextRange(
                    linkData.startIndex,
                    linkData.endIndex
                )
            }
            val params = LinkGroup(links) {
                linkGroupData.onClicked?.dispatchBricks(flox)
            }

            view.bodyLinks = params
        }

        data.primaryAction?.let {
            // The click argument is ignored, and the action's own onClicked bricks run only if
            // they are set. The secondary action below follows the same pattern.
            view.setupPrimaryAction(it.text) { _ ->
                it.onClicked?.dispatchBricks(flox)
            }
        }

        data.secondaryAction?.let {
            view.setupSecondaryAction(it.text) { _ ->
                it.onClicked?.dispatchBricks(flox)
            }
        }

        data.isDismissable?.let {
            view.isDismissable = it
        }

        // The dismiss callback is registered only when onDismissed is set. Whether the message can
        // be dismissed is set separately from isDismissable above.
        data.onDismissed?.let {
            view.setupDismissableCallback { _ ->
                it.dispatchBricks(flox)
            }
        }
    }
}
