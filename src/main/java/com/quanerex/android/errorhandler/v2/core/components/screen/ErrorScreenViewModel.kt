package com.quanerex.android.errorhandler.v2.core.components.screen

import andes.drawable.DrawableLoader
import android.content.Context
import app.callback.NullaryFunction
import app.errorhandler.ui.ErrorReporter
import app.errorui.formatErrorCode
import app.viewstate.ErrorScreenData
import app.viewstate.ViewModel
import app.viewstate.ViewModelHolder
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.errorhandler.v2.core.model.hasData
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType

/**
 * The error screen of a caller's screen config: its title and detail, its custom illustration (the
 * default one otherwise), its action's button, and the error's code; showing it reports the error.
 * Written from its caller (ErrorViewFactory.createErrorScreen), like the other screen components.
 */
internal class ErrorScreenViewModel(
    private val context: Context,
    private val errorContext: ErrorContext,
    private val screenConfig: ScreenConfig
) : ViewModelHolder {

    override fun getErrorCode(): String? = errorContext.formatErrorCode()

    override fun getErrorDetail(): NullaryFunction = NullaryFunction {
        ErrorReporter.reportError(errorContext, ErrorVisualType.VISUAL_TYPE_SCREEN, context)
    }

    override fun getViewModel(): ViewModel = ViewModel(
        ErrorScreenData(
            screenConfig.title,
            screenConfig.detail,
            screenConfig.customImage?.let { DrawableLoader(context).loadDrawableByName(it.icon) }
                ?: ErrorScreenBuilder.getDefaultIllustration(context),
            if (screenConfig.action.hasData()) ErrorScreenBuilder.createScreenAction(context, screenConfig) else null
        )
    )
}
