package app.pill.model

import com.quanerex.android.mplay_tv.app.uicomponents.component.pill.PillType

/**
 * Attrs pill component data class
 */
data class AttrsPillComponent(
    val text: String,
    val type: PillType = PillType.NEW_WHITE,
    val iconEnd: String? = null
)
