/*
 * Pairs a title text resource with a button hierarchy used as its background.
 */
package app.user.models

import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import text.placeholder.TextResource

data class ForgottenUser(
    val title: TextResource,
    val background: AndesButtonHierarchy,
)
