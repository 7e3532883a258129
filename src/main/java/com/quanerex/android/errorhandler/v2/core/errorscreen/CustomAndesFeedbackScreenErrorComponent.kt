/*
 * Turns a caller-supplied ErrorScreenConfig into an image-less error screen model and tracks the
 * error as a screen when its view is created. Construction writes into both passed-in objects,
 * giving the error context fresh tracking info and the config an error code derived from that
 * context.
 */
package com.quanerex.android.errorhandler.v2.core.errorscreen

import android.content.Context
import errormodel.ErrorTeamInfo
import errorcode.ErrorCodeProvider
import com.quanerex.android.errorhandler.v2.tracks.ErrorTrackerManager
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import errorcomponent.ErrorComponent
import errorcomponent.ErrorScreenModel
import errortracking.ErrorTrackingFactory
import screenconfig.ErrorScreenConfig

internal class CustomAndesFeedbackScreenErrorComponent(
    private val context: Context,
    private val screenConfig: ErrorScreenConfig,
    private val errorContext: ErrorTeamInfo,
) : ErrorComponent {
    init {
        with(ErrorScreenBuilder) {
            // Tracking info is set first, so errorCodeOf reads a context that already carries it.
            errorContext.trackingInfo = ErrorTrackingFactory.createTrackingInfo()
            screenConfig.errorCode = ErrorCodeProvider.errorCodeOf(errorContext)
        }
    }

    override fun buildScreen() = screenConfig.run {
        ErrorScreenModel(
            title = title,
            subtitle = subtitle,
            image = null,
            actions = ErrorScreenBuilder.buildActions(context, this)
        )
    }

    override fun getErrorCode(): String? {
        return screenConfig.errorCode
    }

    /**
     * Tracking runs only when the caller invokes the returned lambda, not when this method is
     * called.
     */
    override fun getOnViewCreated(): () -> Unit = {
        ErrorTrackerManager.track(
            errorContext,
            ErrorVisualType.VISUAL_TYPE_SCREEN,
            context
        )
    }
}
