/*
 * Holds the resolved display values of a dropdown, as AndesDropdownConfigurationMapper fills them
 * from AndesDropdownAttrs and a Context.
 */
package dropdown

import android.graphics.drawable.Drawable
import android.text.TextUtils
import andes.color.AndesColor
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import menutype.MenuTypeSpec
import app.sizing.SizeMode

/**
 * As the mapper fills it, maxWidthDropdown is Int.MAX_VALUE when no positive width was given, and
 * ellipSizeDropdown is then null. visibilityIconLeft and visibilityTextLeft hold opposite View
 * visibility constants.
 */
data class AndesDropdownConfiguration(
    val menuType: MenuTypeSpec,
    val label: String?,
    val helper: String?,
    val placeHolder: String?,
    val placeHolderIcon: Drawable?,
    val textfieldState: AndesTextfieldState,
    val iconColor: Int,
    val floatingMenuWidth: SizeMode,
    val widthDropdownIconLeft: Int,
    val heightDropdownIconLeft: Int,
    val visibilityIconLeft: Int,
    val visibilityTextLeft: Int,
    val titleFontSize: Float,
    val marginLeftChevron: Int,
    val maxWidthDropdown: Int,
    val ellipSizeDropdown: TextUtils.TruncateAt?,
    val textColor: Int,
    val chevronColor: Int,
    val chevronVisibility: Int,
    val isDropdownStandAloneEnabled: Boolean,
    val chevronColorDropdownForm: Int,
    val backgroundColor: Drawable,
    val valueColor: AndesColor,
    val labelColor: AndesColor,
    val placeHolderColor: AndesColor,
)
