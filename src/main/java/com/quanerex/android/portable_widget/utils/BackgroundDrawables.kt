/*
 * Builds rounded-rectangle state-list backgrounds from a BackgroundColorConfig and offers two
 * preset configs. createStateBackground makes one RoundRectShape from the radius and wraps it in a
 * ShapeDrawable per state, each painted with that state's color resolved against the context.
 */
package com.quanerex.android.portable_widget.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.graphics.drawable.shapes.Shape
import andes.color.AndesColor
import app.resources7.IdResources
import com.quanerex.android.portable_widget.extensions.toIndicator

object BackgroundDrawables {

fun createDefaultColorConfig() = BackgroundColorConfig(
    enabledColor = IdResources.defaultEnabledColor.toIndicator,
    pressedColor = IdResources.defaultPressedColor.toIndicator,
    focusedColor = IdResources.defaultEnabledColor.toIndicator,
    hoveredColor = IdResources.defaultHoveredColor.toIndicator,
    disabledColor = IdResources.defaultDisabledColor.toIndicator,
    otherColor = IdResources.defaultOtherColor.toIndicator
)

fun createSecondaryColorConfig() = BackgroundColorConfig(
    enabledColor = IdResources.secondaryColor.toIndicator,
    pressedColor = IdResources.defaultHoveredColor.toIndicator,
    focusedColor = IdResources.secondaryColor.toIndicator,
    hoveredColor = IdResources.secondaryHoveredColor.toIndicator,
    disabledColor = IdResources.secondaryColor.toIndicator,
    otherColor = null
)

fun createShapeDrawable(context: Context, shape: Shape, color: AndesColor): ShapeDrawable =
        ShapeDrawable(shape).apply {
            paint.color = color.getColor(context)
        }

fun createStateBackground(context: Context, radius: Float, colorConfig: BackgroundColorConfig): Drawable {
    // One shape instance is shared by all five ShapeDrawables; only their paint colors differ.
    val shape = RoundRectShape(createCornerRadii(radius), null, null)
    return StateListDrawable().apply {
        // StateListDrawable matches states in the order added, so a pressed view shows the pressed
        // color before any other entry is checked.
        addState(intArrayOf(android.R.attr.state_pressed), createShapeDrawable(context, shape, colorConfig.pressedColor))
        addState(intArrayOf(android.R.attr.state_enabled), createShapeDrawable(context, shape, colorConfig.enabledColor))
        addState(intArrayOf(-android.R.attr.state_enabled), createShapeDrawable(context, shape, colorConfig.disabledColor))
        addState(intArrayOf(android.R.attr.state_hovered), createShapeDrawable(context, shape, colorConfig.hoveredColor))
        addState(intArrayOf(android.R.attr.state_focused), createShapeDrawable(context, shape, colorConfig.focusedColor))
    }
}

/**
 * RoundRectShape takes eight values, an x and y radius for each of the four corners, so radius 8f
 * yields eight 8f entries and equal circular corners.
 */
fun createCornerRadii(radius: Float) = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
}
