package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Represents a list of tappable texts
 * @param links, list of elements of type LinkData
 * @param onClicked, List of actions after each click
 */
@Model
data class LinksData(
    val links: List<LinkData>,
    val onClicked: List<FloxEvent<*>>
): Serializable
