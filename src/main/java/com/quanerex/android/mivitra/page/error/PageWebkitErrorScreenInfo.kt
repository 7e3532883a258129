/*
 * Carries what a webkit error screen shows: team info, a throwable that defaults to a generic
 * webkit exception, an optional action, editable texts and an illustration.
 */
package com.quanerex.android.mivitra.page.error

import com.quanerex.android.mivitra.component.errors.throwables.WebkitGenericException
import com.quanerex.android.mplay_tv.R
import errorillustration.ErrorIllustration
import errorscreen.ErrorActionButton
import errorscreen.ErrorTeamInfo

class PageWebkitErrorScreenInfo(
    val errorType: ErrorTeamInfo?,
    val throwable: Throwable = WebkitGenericException(),
    val action: (() -> Unit)? = null,
    var title: String? = null,
    var subtitle: String? = null,
    val illustration: ErrorIllustration? = null
) {

    val titleResId: Int = R.string.webkit_error_title
    val subtitleResId: Int = R.string.webkit_error_subtitle

    /**
     * Returns null when action is null; otherwise it returns a button whose click runs the action.
     */
    fun getScreenAction() = action?.let { ErrorActionButton { it.invoke() } }
}
