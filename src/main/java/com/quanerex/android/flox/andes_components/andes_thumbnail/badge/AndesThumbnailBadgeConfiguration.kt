package com.quanerex.android.flox.andes_components.andes_thumbnail.badge

import android.graphics.drawable.Drawable
import badge.ActionArgs
import thumbnail.AdIterator

/**
 * Data class for holding AndesThumbnailBadge configuration.
 * Contains all the necessary information to configure and render the component.
 */
data class AndesThumbnailBadgeConfiguration(
    val image: Drawable?,
    val text: String?,
    val thumbnailType: AdIterator,
    val badgeComponent: ActionArgs
)
