/*
 * Describes one styled span of typography text, bounded by start and end, with optional bold,
 * color and link. Every field may be null.
 */
package com.quanerex.android.flox.andes_components.andes_typography.typography.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class TypographyRange(
    val start: Int? = null,
    val end: Int? = null,
    val bold: Boolean? = null,
    val color: String? = null,
    val link: TypographyLink? = null
) : Serializable
