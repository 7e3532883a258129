/*
 * Pairs an optional pill text with a required PillType for one search item.
 */
package mplay.search

import com.quanerex.android.mplay_tv.app.uicomponents.component.pill.PillType

data class SearchContentPill(
    val text: String?,
    val type: PillType
)
