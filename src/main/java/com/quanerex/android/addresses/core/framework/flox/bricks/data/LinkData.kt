package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Represents a tappable range of text
 * @param startIndex, initial position of the text
 * @param endIndex, ending position of the text
 */
@Model
data class LinkData(
    val startIndex: Int,
    val endIndex: Int
) : Serializable
