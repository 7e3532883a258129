/*
 * Holds the settings a single MPlay button is built from, and screens refer to it by the
 * MPlayButtonAttrs alias.
 */
package app.ui.button

import android.graphics.drawable.Drawable
import app.callback.NullaryFunction
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayGravityType

/**
 * Only the var fields (focus, highlight flags, foreground, onSelect) can change after creation;
 * because equals and copy include them, changing one makes the instance unequal to copies taken
 * earlier.
 */
data class AttrsMPlayButtonComponent(
    val id: Any? = null,
    val label: Int? = null,
    val stringLabel: String? = null,
    val secondaryLabel: String? = null,
    val rightIcon: String? = null,
    val leftIcon: String? = null,
    val type: MPlayButtonType = MPlayButtonType.NONE,
    val gravity: MPlayGravityType = MPlayGravityType.CENTER,
    var requestFocus: Boolean = false,
    var isHighlighted: Boolean = false,
    var forceHighlight: Boolean = false,
    var foreground: Drawable? = null,
    val iconAlwaysVisible: Boolean = false,
    var onSelect: NullaryFunction? = null,
    val hasLoader: Boolean? = null
)

/** The name the screens use for these attributes. */
typealias MPlayButtonAttrs = AttrsMPlayButtonComponent
