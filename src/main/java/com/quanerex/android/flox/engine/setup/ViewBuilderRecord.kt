package com.quanerex.android.flox.engine.setup

import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import java.io.Serializable

/**
 * Relation between a brick type and it's view builder and data class.
 * The view builder may be null.
 *
 * dataClass is the class of the data used in this brick type.
 */
data class ViewBuilderRecord(
    val brickType: String,
    val builderClass: Class<out BrickViewBuilder<*, *>>?,
    val dataClass: Class<*>
) : Serializable
