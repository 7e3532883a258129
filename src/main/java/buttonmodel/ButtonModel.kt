package buttonmodel

import com.quanerex.android.mplay_tv.app.feature.vcp.ui.provider.buttons.ButtonTypes
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayGravityType

/**
 * A VCP button as VCPButtons describes it: what it does (type), its label (a string resource or
 * a text of its own), where it sits, its icon and how it behaves when focused.
 */
data class ButtonModel(
    val type: ButtonTypes,
    val stringResId: Int? = null,
    val customString: String? = null,
    val gravity: MPlayGravityType,
    val icon: String? = null,
    val buttonBehavior: MPlayButtonType,
    val requestFocus: Boolean = false,
)
