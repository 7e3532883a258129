/*
 * Pairs an optional pill text with its PillType.
 */
package carousel

import com.quanerex.android.mplay_tv.app.uicomponents.component.pill.PillType

/**
 * type has no default, so it must be passed.
 */
data class CarouselContentPill(
    val text: String?,
    val type: PillType
)
