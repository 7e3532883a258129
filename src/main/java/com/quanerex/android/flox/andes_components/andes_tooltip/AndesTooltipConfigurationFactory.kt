/*
 * Builds an AndesTooltipConfiguration from tooltip brick data and attaches an AndesTooltip to the
 * view of another Flox brick. buildConfiguration passes each nullable string field through a parse
 * method that compares uppercased text with the constant values and falls back to a default. It
 * also wraps each tooltip action in a ButtonAction that forwards the click event to the supplied
 * performEvent. update and show both look up the container brick through findContainerBrick but
 * accept different brick types: update takes typography bricks, show takes thumbnail and thumbnail
 * badge bricks.
 */
package com.quanerex.android.flox.andes_components.andes_tooltip

import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.jaltebex.thumbnail.AndesThumbnail
import com.quanerex.android.jaltebex.tooltip.location.AndesTooltipLocation
import com.quanerex.android.jaltebex.tooltip.style.AndesTooltipSize
import com.quanerex.android.jaltebex.tooltip.style.AndesTooltipStyle
import com.quanerex.android.flox.andes_components.andes_tooltip.model.AndesTooltipBrickData
import com.quanerex.android.flox.andes_components.andes_tooltip.model.AndesTooltipConfiguration
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.tooltip.TooltipAction
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.utils.FloxLogger
import badgeview.AndesThumbnailBadge
import tooltip.AndesTooltip
import app.button.action.ButtonAction

@Suppress("TooManyFunctions")
class AndesTooltipConfigurationFactory : AndesTooltipComponent {

    /**
     * The parse methods compare uppercased input with these uppercase keys, so matching ignores
     * letter case.
     */
    val TRANSPARENT_VALUE: String = "TRANSPARENT"
    val QUIET_VALUE: String = "QUIET"
    val DYNAMIC_VALUE: String = "DYNAMIC"
    val FULL_SIZE_VALUE: String = "FULL_SIZE"
    val DARK_VALUE: String = "DARK"
    val LIGHT_VALUE: String = "LIGHT"
    val HIGHLIGHT_VALUE: String = "HIGHLIGHT"
    val TOP_VALUE: String = "TOP"
    val BOTTOM_VALUE: String = "BOTTOM"
    val LEFT_VALUE: String = "LEFT"
    val RIGHT_VALUE: String = "RIGHT"

    /**
     * Prefix for each error message logged by findContainerBrick and show.
     */
    val LOG_TAG = "ShowAndesTooltipEventPerformer:ERROR"

    /**
     * Missing fields get defaults: empty title and body, not dismissible, TOP location, DYNAMIC
     * size and LIGHT style; a missing action stays null.
     */
    override fun buildConfiguration(
        data: AndesTooltipBrickData,
        performEvent: (FloxEvent<*>) -> Unit
    ) = AndesTooltipConfiguration(
        title = data.title ?: "",
        body = data.content ?: "",
        isDismissible = data.closable ?: false,
        location = data.location?.let { parseLocation(it) } ?: AndesTooltipLocation.TOP,
        primaryAction = data.primaryAction?.let { createAction(it, performEvent) },
        secondaryAction = data.secondaryAction?.let { createAction(it, performEvent) },
        size = data.sizeStyle?.let { parseSize(it) } ?: AndesTooltipSize.DYNAMIC,
        style = data.type?.let { parseStyle(it) } ?: AndesTooltipStyle.LIGHT
    )

    override fun update(
        flox: Flox,
        containerBrickId: String?,
        tooltip: AndesTooltip
    ) {
        // A null id skips both the lookup and the logging, so nothing is attached and nothing is
        // reported.
        if (containerBrickId != null) {
            val containerBrick = findContainerBrick(flox, containerBrickId)

            // Any other brick type, or a missing brick, is ignored here without a log message.
            if (containerBrick?.uiType == "flox:andes_typography") {
                val view = flox.buildBrickView(containerBrick)
                if (view != null) {
                    tooltip.attachTo(view)
                }
            }
        }
    }

    override fun show(
        flox: Flox,
        containerBrickId: String?,
        tooltip: AndesTooltip
    ) {
        if (containerBrickId != null) {
            val containerBrick = findContainerBrick(flox, containerBrickId)

            // A missing brick reaches the else branch with a null uiType, so it is logged twice,
            // once by findContainerBrick and once here.
            when (containerBrick?.uiType) {
                "flox:andes_thumbnail" -> {
                    val view = flox.buildBrickView(containerBrick)
                    // A built view of the wrong class is skipped without logging.
                    if (view is AndesThumbnail) {
                        tooltip.attachToThumbnail(view)
                    }
                }
                "flox:andes_thumbnail_badge" -> {
                    val view = flox.buildBrickView(containerBrick)
                    if (view is AndesThumbnailBadge) {
                        tooltip.attachToThumbnailBadge(view)
                    }
                }
                else -> FloxLogger.logError(
                    flox,
                    "$LOG_TAG, thumbnailBrickId=$containerBrickId is not AndesThumbnail or AndesThumbnailBadge. flox=$flox"
                )
            }
        }
    }

    fun findContainerBrick(
        flox: Flox,
        containerBrickId: String?
    ): FloxBrick<*>? {
        // show and update pass only non-null ids, so for them this branch is reached by an empty
        // string.
        if (containerBrickId.isNullOrEmpty()) {
            FloxLogger.logError(
                flox,
                "$LOG_TAG, containerBrickId is null or empty. flox=$flox"
            )
            return null
        }

        // A lookup miss is logged, but null is still returned and the caller decides what to do.
        val containerBrick = flox.getBrick(containerBrickId)
        if (containerBrick == null) {
            FloxLogger.logError(
                flox,
                "$LOG_TAG, containerBrickId=$containerBrickId not exist. flox=$flox"
            )
        }

        return containerBrick
    }

    /**
     * Null or unrecognised input gives LOUD; for example, quiet gives QUIET.
     */
    fun parseHierarchy(hierarchy: String?): AndesButtonHierarchy {
        return when (hierarchy?.uppercase()) {
            TRANSPARENT_VALUE -> AndesButtonHierarchy.TRANSPARENT
            QUIET_VALUE -> AndesButtonHierarchy.QUIET
            else -> AndesButtonHierarchy.LOUD
        }
    }

    /**
     * Only FULL_SIZE, in any letter case, changes the result; every other value gives DYNAMIC.
     */
    fun parseSize(size: String): AndesTooltipSize {
        return when (size.uppercase()) {
            DYNAMIC_VALUE -> AndesTooltipSize.DYNAMIC
            FULL_SIZE_VALUE -> AndesTooltipSize.FULL_SIZE
            else -> AndesTooltipSize.DYNAMIC
        }
    }

    /**
     * Unknown locations give TOP, the same default used when the location is absent.
     */
    fun parseLocation(location: String): AndesTooltipLocation {
        return when (location.uppercase()) {
            TOP_VALUE -> AndesTooltipLocation.TOP
            LEFT_VALUE -> AndesTooltipLocation.LEFT
            RIGHT_VALUE -> AndesTooltipLocation.RIGHT
            BOTTOM_VALUE -> AndesTooltipLocation.BOTTOM
            else -> AndesTooltipLocation.TOP
        }
    }

    /**
     * Unknown styles give LIGHT, the same as a missing type.
     */
    fun parseStyle(type: String): AndesTooltipStyle {
        return when (type.uppercase()) {
            DARK_VALUE -> AndesTooltipStyle.DARK
            LIGHT_VALUE -> AndesTooltipStyle.LIGHT
            HIGHLIGHT_VALUE -> AndesTooltipStyle.HIGHLIGHT
            else -> AndesTooltipStyle.LIGHT
        }
    }

    /**
     * Missing text becomes an empty label, and a null onClick gives a button that does nothing
     * when clicked.
     */
    fun createAction(action: TooltipAction, performEvent: (FloxEvent<*>) -> Unit) =
        ButtonAction(
            action.text ?: "",
            parseHierarchy(action.type)
        ) { _, _ ->
            // The event is read when the action is clicked, not when it is built
            action.onClick?.let { performEvent.invoke(it) }
        }
}
