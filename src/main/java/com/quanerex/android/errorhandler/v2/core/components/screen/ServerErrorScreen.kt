/*
 * Builds the content of a server error screen and reports when it is shown. The error code is read
 * from the ErrorContext on every access. The subtitle passes through
 * ErrorScreenBuilder.formatSubtitle before use. buildScreen takes the title, subtitle and button
 * from the lazy config, while tracking runs only when the caller invokes the lambda returned by
 * onViewCreated.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.content.Context
import androidx.activity.u_2
import androidx.core.content.ContextCompat
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.errorhandler.v2.tracks.ErrorTrackerManager
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.mplay_tv.R
import errorcontext.resolveErrorCode
import errormodel.ErrorActionButton
import errormodel.ErrorContext
import errormodel.ErrorScreenConfig
import screenmodel.ErrorScreenContent
import screenmodel.ErrorScreenProvider

internal class ServerErrorScreen(
    private val context: Context,
    private val errorContext: ErrorContext,
    private val screenAction: ErrorActionButton?,
) : ErrorScreenProvider {

    /**
     * This is computed on each read, so it follows the current state of errorContext rather than a
     * value captured at construction.
     */
    override val errorCode: String?
        get() = errorContext.resolveErrorCode()

    override fun buildScreen(): ErrorScreenContent {
        val (title, subtitle) = errorScreenConfig
        return ErrorScreenContent(
            title = title,
            subtitle = subtitle,
            icon = ContextCompat.getDrawable(context, 2131231196),
            button = if (u_2.y(screenAction)) {
                ErrorScreenBuilder.buildActionButton(context, errorScreenConfig)
            } else {
                null
            },
        )
    }

    /**
     * Reading this property only creates the lambda. A view is tracked, with the screen visual
     * type, each time that lambda is called, so calling it twice records two views.
     */
    override val onViewCreated: () -> Unit
        get() {
            return {
                ErrorTrackerManager.trackErrorView(errorContext, ErrorVisualType.VISUAL_TYPE_SCREEN, context)
            }
        }

    /**
     * The config is built once on first access. The subtitle is formatted with the context before
     * it is stored, while the title is used as is.
     */
    private val errorScreenConfig by lazy {
        ErrorScreenConfig(
            title = context.getString(R.string.error_handler_core_server_title),
            subtitle = ErrorScreenBuilder.formatSubtitle(
                context,
                context.getString(R.string.error_handler_core_server_subtitle),
            ),

            actionBtnConfig = screenAction
        )
    }
}
