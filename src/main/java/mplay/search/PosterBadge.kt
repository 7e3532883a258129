package mplay.search

import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponentType

/**
 * The badge a search result's poster shows (live now, or the day and time it airs).
 */
data class PosterBadge(
    val text: String?,
    val type: BadgeComponentType
)
