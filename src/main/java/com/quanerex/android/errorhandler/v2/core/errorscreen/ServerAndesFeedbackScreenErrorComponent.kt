/*
 * Builds the server error screen from resources, with a localized subtitle, a no-server image and
 * the retry listener in its config. Construction attaches fresh tracking info to the passed-in
 * error context and stores an error code derived from it on the config. getErrorCode returns that
 * code, and the view-created callback tracks the error as a screen.
 */
package com.quanerex.android.errorhandler.v2.core.errorscreen

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import errormodel.ErrorTeamInfo
import errorcode.ErrorCodeProvider
import com.quanerex.android.errorhandler.v2.tracks.ErrorTrackerManager
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.mplay_tv.R
import errorcomponent.ErrorComponent
import errorcomponent.ErrorScreenModel
import errortracking.ErrorTrackingFactory
import screenconfig.ErrorScreenConfig

internal class ServerAndesFeedbackScreenErrorComponent(
    private val context: Context,
    private val errorContext: ErrorTeamInfo,
    private val retryListener: View.OnClickListener
) : ErrorComponent {
    /**
     * Though lazy, it is built during construction because the init block below reads it, so the
     * string lookups run then.
     */
    private val screenConfig by lazy {
        with(ErrorScreenBuilder) {
            ErrorScreenConfig(
                title = context.getString(R.string.error_handler_core_server_title),
                subtitle = localize(
                    context,
                    context.getString(R.string.error_handler_core_server_subtitle)
                ),
                retryListener = retryListener
            )
        }
    }

    override fun buildScreen() = screenConfig.run {
        ErrorScreenModel(
            title = title,
            subtitle = subtitle,
            image = ContextCompat.getDrawable(context, R.drawable.error_no_server),
            actions = ErrorScreenBuilder.buildActions(context, screenConfig)
        )
    }

    /**
     * Must stay below the screenConfig declaration: initializers run in declaration order, and
     * reading the lazy delegate before it is assigned would throw.
     */
    init {
        with(ErrorScreenBuilder) {
            errorContext.trackingInfo = ErrorTrackingFactory.createTrackingInfo()
            screenConfig.errorCode = ErrorCodeProvider.errorCodeOf(errorContext)
        }
    }

    override fun getErrorCode(): String? {
        return screenConfig.errorCode
    }

    override fun getOnViewCreated(): () -> Unit = {
        ErrorTrackerManager.track(
            errorContext,
            ErrorVisualType.VISUAL_TYPE_SCREEN,
            context
        )
    }
}
