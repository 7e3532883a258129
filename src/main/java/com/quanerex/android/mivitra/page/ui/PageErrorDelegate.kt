/*
 * Turns error reports into page UI changes. Snackbar errors go to the listener's showSnackbar,
 * while failures and warnings replace the page state with an ErrorState. That state's presenter
 * draws either the standard retry screen or a custom screen. isEnabled only returns the
 * constructor flag; the report methods run whatever its value.
 */
package com.quanerex.android.mivitra.page.ui

import app.callback.NullaryFunction
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.mivitra.pagenativeactions.api.ErrorReporter
import webkit.args.PageErrorScreenConfig
import webkit.args.PageSnackbarConfig
import app.snackbar.ErrorSnackbarConfig

class PageErrorDelegate(private val pageUiModifier: PageEventListener, private val enabled: Boolean): ErrorReporter {
    override fun isEnabled(): Boolean = enabled

    override fun reportError(errorContext: ErrorContext, pageErrorSnackbarConfig: PageSnackbarConfig){
        pageUiModifier.showSnackbar(ErrorSnackbarConfig.ContextErrorSnackbar(errorContext,pageErrorSnackbarConfig))
    }

    override fun reportFailure(errorContext: ErrorContext, retry: NullaryFunction?){
        // The retry may be null and is stored as is as the presenter's retry action.
        pageUiModifier.onStateChanged(PageState.ErrorState(PageErrorPresenter.RetryErrorPresenter(errorContext, retry)))
    }

    override fun reportWarning(errorContext: ErrorContext, pageErrorScreenConfig: PageErrorScreenConfig){
        pageUiModifier.onStateChanged(PageState.ErrorState(PageErrorPresenter.ScreenErrorPresenter(errorContext, pageErrorScreenConfig)))
    }
}
