package com.quanerex.android.flox.andes_components.andes_tooltip.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * AndesTooltip Thumbnail Data Model
 */
@Model
data class AndesTooltipThumbnailData(
    private var badge: String? = null,
    private var enabled: Boolean? = null,
    private var hierarchy: String? = null,
    private var pillText: String? = null,
    private var type: String? = null,
) : Serializable
