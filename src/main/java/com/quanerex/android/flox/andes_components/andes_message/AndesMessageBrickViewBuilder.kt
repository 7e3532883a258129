/*
 * Turns a message brick into an AndesMessage view and fills it from the brick's data. build(flox)
 * creates the view only when an activity is available, and bind casts the generic view and hands
 * off to bindMessage. bindMessage renders body and title as HTML, maps the color and hierarchy
 * strings to library enums, wires the actions and the close callback to Flox events, requests the
 * thumbnail and logs the raw properties. Every click path ends in flox.dispatchEvent with the
 * configured event.
 */
package com.quanerex.android.flox.andes_components.andes_message

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import com.quanerex.android.jaltebex.message.AndesMessage
import com.quanerex.android.jaltebex.message.hierarchy.AndesMessageHierarchy
import com.quanerex.android.jaltebex.message.type.AndesMessageType
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders
import com.quanerex.android.flox.utils.ComponentPropertyLogger
import com.quanerex.android.flox.utils.getIconDrawableAsync
import java.util.Locale

class AndesMessageBrickViewBuilder : BrickViewBuilder<View, Any?> {

    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) {
        // Unchecked cast: a view of any other class throws ClassCastException.
        bindMessage(flox, view as AndesMessage, brick)
    }

    override fun build(flox: Flox, brick: FloxBrick<Any?>): View {
        return BrickViewBuilders.buildView(this, flox, brick)
    }

    fun bindMessage(
        flox: Flox,
        view: AndesMessage,
        brick: FloxBrick<*>
    ) {
        // Null data skips binding quietly, but non-null data of another type throws
        // ClassCastException.
        val data = brick.data as AndesMessageBrickData? ?: return
        // Only the thumbnail needs the activity, yet without one nothing at all is bound.
        val activity = flox.appCompatActivity ?: return

        // A null body or title becomes an empty string, so the view always receives a Spanned.
        view.setBody(toSpanned(data.body.orEmpty()))

        view.setTitle(toSpanned(data.title.orEmpty()))

        view.setHierarchy(parseHierarchy(data.hierarchy))

        view.type = toMessageType(data.color)

        // A null closeable counts as not dismissable.
        view.setDismissable(data.closeable ?: false)

        data.actions?.let { bindActions(view, flox, it) }

        // The close callback is registered only when onClose is set, so closeable alone makes the
        // view dismissable with no event.
        data.onClose?.let { event ->
            view.setupDismissableCallback { dispatchEvent(flox, event, it) }
        }

        // The drawable is applied inside the getIconDrawableAsync callback, not on this line.
        data.thumbnail?.let {
            activity.getIconDrawableAsync(it) { drawable ->
                view.setThumbnailBadgeDrawable(drawable)
            }
        }

        // Logs the raw strings, not the mapped enums.
        logData(data)
    }

    /**
     * Returns null without an activity, because the activity is the view's constructor argument.
     */
    override fun build(flox: Flox): AndesMessage? =
        flox.appCompatActivity?.let { AndesMessage(it, null) }

    fun bindActions(
        message: AndesMessage,
        flox: Flox,
        actions: AndesMessageActionsFlox
    ) {
        // Each action is set up only when its text is non-empty; the inner let just yields a
        // non-null String. An action with text but no onClick still shows and does nothing when
        // tapped.
        actions.primary
            ?.takeIf { !it.text.isNullOrEmpty() }
            ?.let { action ->
                action.text?.let { text ->
                    message.setupPrimaryAction(text) { onPrimaryActionClick(action, flox, it) }
                }
            }

        actions.secondary
            ?.takeIf { !it.text.isNullOrEmpty() }
            ?.let { action ->
                action.text?.let { text ->
                    message.setupSecondaryAction(text) { onSecondaryActionClick(action, flox, it) }
                }
            }

        actions.link
            ?.takeIf { !it.text.isNullOrEmpty() }
            ?.let { action ->
                action.text?.let { text ->
                    message.setupLinkAction(text) { onLinkActionClick(action, flox, it) }
                }
            }
    }

    /**
     * All three click handlers behave the same: they dispatch the action's onClick event if
     * present.
     */
    private fun onPrimaryActionClick(
        action: AndesMessageActionFlox,
        flox: Flox,
        view: View
    ) {
        action.onClick?.let {
            dispatchEvent(flox, it, view)
        }
    }

    private fun onSecondaryActionClick(
        action: AndesMessageActionFlox,
        flox: Flox,
        view: View
    ) {
        action.onClick?.let {
            dispatchEvent(flox, it, view)
        }
    }

    private fun onLinkActionClick(
        action: AndesMessageActionFlox,
        flox: Flox,
        view: View
    ) {
        action.onClick?.let {
            dispatchEvent(flox, it, view)
        }
    }

    /**
     * Map values may be null; onClose is logged only by its event type.
     */
    fun logData(data: AndesMessageBrickData) {
        ComponentPropertyLogger.logProperties(
            "AndesMessage",
            mapOf(
                "body" to data.body,
                "title" to data.title,
                "hierarchy" to data.hierarchy,
                "color" to data.color,
                "closeable" to data.closeable,
                "primaryAction" to data.actions?.primary?.text,
                "secondaryAction" to data.actions?.secondary?.text,
                "linkAction" to data.actions?.link?.text,
                "onClose" to data.onClose?.type,
                "thumbnail" to data.thumbnail
            )
        )
    }

    /**
     * API 24 and above use FROM_HTML_MODE_LEGACY, and older versions use the deprecated
     * one-argument overload, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun toSpanned(html: String): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }

    fun toMessageType(color: String?): AndesMessageType {
        // Locale.ROOT keeps uppercasing independent of the device language. Example: "green" gives
        // SUCCESS, while null, "blue" or "accent" all give NEUTRAL.
        return when (color?.uppercase(Locale.ROOT)) {
            "GREEN" -> AndesMessageType.SUCCESS
            "ACCENT" -> AndesMessageType.NEUTRAL
            "RED" -> AndesMessageType.ERROR
            "ORANGE" -> AndesMessageType.WARNING
            else -> AndesMessageType.NEUTRAL
        }
    }

    fun parseHierarchy(value: String?): AndesMessageHierarchy {
        // Only "quiet", in any letter case, yields QUIET; null and any other value yield LOUD.
        return when (value?.uppercase(Locale.ROOT)) {
            "QUIET" -> AndesMessageHierarchy.QUIET
            "LOUD" -> AndesMessageHierarchy.LOUD
            else -> AndesMessageHierarchy.LOUD
        }
    }

    private companion object {
        private fun dispatchEvent(
            flox: Flox,
            event: FloxEvent<*>,
            it: View
        ) {
            flox.dispatchEvent(event)
        }
    }

}
