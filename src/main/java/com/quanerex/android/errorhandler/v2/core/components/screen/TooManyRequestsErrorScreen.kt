/*
 * Builds error screen content that has no icon and always has a button. The button label falls
 * back to a string resource when the given label is empty. Clicking the button runs the given
 * action if it has one. The lazy config supplies only the title and subtitle here.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.content.Context
import buttonmodel.ErrorScreenButton
import com.quanerex.android.mplay_tv.R
import errormodel.ErrorActionButton
import errormodel.ErrorScreenConfig
import screenmodel.ErrorScreenContent
import screenmodel.ErrorScreenProvider

internal class TooManyRequestsErrorScreen(
    private val context: Context,
    private val screenAction: ErrorActionButton,
) : ErrorScreenProvider {

    override val errorCode: String? = null

    override fun buildScreen(): ErrorScreenContent {
        val (title, subtitle) = errorScreenConfig
        return ErrorScreenContent(
            title = title,
            subtitle = subtitle,
            icon = null,
            button = ErrorScreenButton(
                screenAction.label
                    .ifEmpty { context.getString(R.string.error_handler_core_temp_button_label) }
            ) {
                // When action is null, the click does nothing.
                screenAction.action?.invoke()
            },
        )
    }

    override val onViewCreated
        get() = {

        }

    private val errorScreenConfig by lazy {
        ErrorScreenConfig(
            title = context.getString(R.string.error_handler_core_temp_error_title_screen),
            subtitle = context.getString(R.string.error_handler_core_temp_error_subtitle),
            actionBtnConfig = screenAction
        )
    }
}
