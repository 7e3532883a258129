package badge

import android.graphics.drawable.Drawable
import position.BadgePosition

/**
 * The icon of a pill badge: the side it stands on, the loader of its drawable (run when the pill
 * shows it) and the text read out for it.
 */
data class BadgePillConfigIcon(
    val position: BadgePosition,
    val drawable: suspend () -> Drawable?,
    val accessibilityText: String?,
)
