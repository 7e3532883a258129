/*
 * Holds the settings for a tooltip event: which brick it points at, its title and text, whether it
 * can be dismissed, where it sits, and how it, its caret and its text are aligned. Every property
 * has a default, so omitted values fall back to empty strings, dismissible, ABOVE, MIDDLE and no
 * spacing.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.Spacing
import com.quanerex.android.addresses.core.presentation.widgets.AddressesTooltipView
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class ShowTooltipEventData(
    val id: String = "",
    val brickId: String = "",
    val title: String = "",
    val text: String = "",
    val isDismissible: Boolean = true,
    val position: AddressesTooltipView.Position = AddressesTooltipView.Position.ABOVE,
    val positionGravity: AddressesTooltipView.Gravity = AddressesTooltipView.Gravity.MIDDLE,
    val caretGravity: AddressesTooltipView.Gravity = AddressesTooltipView.Gravity.MIDDLE,
    val textGravity: AddressesTooltipView.Gravity = AddressesTooltipView.Gravity.MIDDLE,
    val spacing: Spacing? = null
) : Serializable
