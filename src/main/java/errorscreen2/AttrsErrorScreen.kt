/*
 * Immutable attributes for an error screen: optional texts and image, a required click callback,
 * and a type defaulting to NO_TYPE.
 */
package errorscreen2

import app.callback.NullaryFunction
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreenType

data class AttrsErrorScreen(
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val buttonText: String? = null,
    val onClick: NullaryFunction,
    val type: ErrorScreenType = ErrorScreenType.NO_TYPE
)
