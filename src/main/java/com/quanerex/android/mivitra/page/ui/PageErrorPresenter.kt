/*
 * Holds one page error, its retry action and optional custom content in a PageWebkitErrorInfo, and
 * draws it into a FrameLayout. It can draw the renderer's standard throwable screen, a screen
 * built from a title and description, or an ErrorBanner placeholder. Each subclass builds the info
 * from its own input and picks one of these in show: RetryErrorPresenter the standard screen,
 * ScreenErrorPresenter the custom one, ComponentErrorPresenter the banner or the standard screen
 * depending on a debug flag. Both screen paths draw nothing when the info has no error context.
 */
package com.quanerex.android.mivitra.page.ui

import android.widget.FrameLayout
import app.callback.NullaryFunction
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfigBuilder
import com.quanerex.android.mivitra.component.errors.WebErrorInfo
import webkit.args.PageErrorScreenConfig
import errorinfo.PageWebkitErrorInfo
import app.errors3.ErrorMapper
import errorscreen.ErrorBanner
import app.errorhandler.ui2.ErrorViewRenderer
import app.webkit4.WebkitErrorConfig

sealed class PageErrorPresenter(val errorConfig: PageWebkitErrorInfo) {

    /**
     * The WebkitErrorConfig is read only by ComponentErrorPresenter; the other subclasses ignore
     * it.
     */
    abstract fun show(errorContainer: FrameLayout, webkitErrorConfig: WebkitErrorConfig)

    fun showConfiguredError(errorContainer: FrameLayout) {
        val errorContext = errorConfig.errorContext ?: return
        val apiError = errorConfig.apiError
        ErrorViewRenderer.showThrowableScreen(errorContainer, apiError, errorContext, errorConfig.action())
    }

    fun showCustomError(errorContainer: FrameLayout, title: String, description: String, pageActionName: String?) {
        val errorContext = errorConfig.errorContext ?: return
        val builder = ScreenConfigBuilder(title, description)
        // With an action name, the button gets that label and tapping runs retryAction if there is
        // one. Without a name, a present retry becomes the action handler with no label set here,
        // and with no retry no action is added at all.
        if (pageActionName != null) {
            builder.setActionText(pageActionName) {
                invokeRetry(errorConfig)
            }
        } else {
            errorConfig.retryAction?.let { action ->
                builder.setActionHandler { action.invoke() }
            }
        }
        // Custom content must be applied before build() so that it ends up in the config passed to
        // the renderer.
        applyErrorContent(builder)
        ErrorViewRenderer.showErrorView(errorContainer, errorContext, builder.build())
    }

    fun showPlaceholderError(errorContainer: FrameLayout) {
        // Unlike the two screen paths, the banner does not need an error context, so it is shown
        // even when errorContext is null.
        val errorBanner = ErrorBanner(errorContainer, errorConfig)
        errorBanner.show()
    }

    private fun invokeRetry(errorConfig: PageWebkitErrorInfo) { errorConfig.retryAction?.invoke() }
    private fun applyErrorContent(builder: ScreenConfigBuilder) {
        errorConfig.errorCustom?.let { errorContent ->
            errorContent.errorImageType?.let(builder::setCustomImage)
            errorContent.infoContactSupport?.let(builder::setInfoContactSupport)
            // The copy code is set whenever errorCustom exists, while the image and support info
            // are set only when non-null.
            builder.setCopyCode(errorContent.copyCode)
        }
    }

    class RetryErrorPresenter(errorContext: ErrorContext?, action: NullaryFunction?) :
        PageErrorPresenter(PageWebkitErrorInfo(errorContext, retryAction = action)) {
        override fun show(errorContainer: FrameLayout, webkitErrorConfig: WebkitErrorConfig) {
            showConfiguredError(errorContainer)
        }
    }

    class ScreenErrorPresenter(errorContext: ErrorContext?, config: PageErrorScreenConfig) :
        PageErrorPresenter(PageWebkitErrorInfo(errorContext, retryAction = config.retryListener, errorCustom = config.errorCustom, pageActionName = config.actionName)) {
        /**
         * Title and subtitle are read from the config here; the action name also goes into the
         * info's pageActionName, but only actionLabel decides which button path showCustomError
         * takes.
         */
        val title = config.title
        val description = config.subtitle
        val actionLabel = config.actionName
        override fun show(errorContainer: FrameLayout, webkitErrorConfig: WebkitErrorConfig) {
            showCustomError(errorContainer, title, description, actionLabel)
        }
    }

    /**
     * The component error is mapped to the error model by ErrorMapper; its throwable, error type,
     * url and debug info are carried along in the info.
     */
    class ComponentErrorPresenter(componentError: WebErrorInfo, retryAction: NullaryFunction? = null) :
        PageErrorPresenter(
            PageWebkitErrorInfo(
                errorContext = ErrorMapper.toErrorModel(componentError),
                apiError = componentError.throwable,
                retryAction = retryAction,
                screenPrimaryAction = componentError.errorType,
                url = componentError.url,
                debugInfo = componentError.debugInfo
            )
        ) {
        override fun show(errorContainer: FrameLayout, webkitErrorConfig: WebkitErrorConfig) {
            // When the debug error screen is enabled, the placeholder banner is shown instead of
            // the standard screen.
            if(webkitErrorConfig.getDebugErrorScreenEnabled()) showPlaceholderError(errorContainer)
            else showConfiguredError(errorContainer)
        }
    }

}
