/*
 * Builds the content of a network error screen from two string resources, a drawable id and an
 * optional action button. buildScreen reads a lazily built config. The same config also feeds the
 * button builder, so the title, subtitle and button all come from one source.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.content.Context
import androidx.activity.u_2
import androidx.core.content.ContextCompat
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder
import com.quanerex.android.mplay_tv.R
import errormodel.ErrorActionButton
import errormodel.ErrorScreenConfig
import screenmodel.ErrorScreenContent
import screenmodel.ErrorScreenProvider

internal class NetworkErrorScreen(
    private val context: Context,
    private val screenAction: ErrorActionButton?
) : ErrorScreenProvider {

    override val errorCode: String? = null

    override fun buildScreen(): ErrorScreenContent {
        // The first access here builds the lazy config, and later calls on this instance reuse it.
        val (title, subtitle) = errorScreenConfig
        return ErrorScreenContent(
            title = title,
            subtitle = subtitle,
            icon = ContextCompat.getDrawable(context, 2131231195),
            button = if (u_2.y(screenAction)) {
                ErrorScreenBuilder.buildActionButton(context, errorScreenConfig)
            } else {
                null
            },
        )
    }

    /**
     * Each read yields a new lambda that does nothing.
     */
    override val onViewCreated
        get() = {

        }

    private val errorScreenConfig by lazy {
        ErrorScreenConfig(
            title = context.getString(R.string.error_handler_core_network_title),
            subtitle = context.getString(R.string.error_handler_core_network_subtitle),

            actionBtnConfig = screenAction
        )
    }
}
