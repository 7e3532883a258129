/*
 * Holds a brick's style; each margin string is parsed by StyleSpace.
 */
package com.quanerex.android.flox.engine.styling

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable
import java.util.ArrayList

@Model
data class Style(
    val margin: ArrayList<String>? = null
): Serializable
