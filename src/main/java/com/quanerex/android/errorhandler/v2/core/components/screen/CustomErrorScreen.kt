/*
 * Turns an error screen config into a ScreenModel holding the title, message, an optional icon and
 * an optional button. It also supplies the error code and a callback that tracks the screen once
 * its view exists. Both remote flags are read synchronously, with false as the default.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.content.Context
import androidx.activity.u_2
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.errorhandler.v2.tracks.ErrorTrackerManager
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.mplay_tv.R
import errorcode.ErrorCodeBuilder
import errormodel.ErrorScreenConfig
import errormodel.ErrorTeamInfo
import errorscreen.ErrorScreen
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import imageloader.ErrorImageLoader
import screenbuilder.ErrorButtonFactory
import screenmodel.ScreenModel

internal class CustomErrorScreen(
    private val context: Context,
    private val errorTeamInfo: ErrorTeamInfo,
    private val errorScreenConfig: ErrorScreenConfig
) : ErrorScreen {

    fun buildScreenModel(): ScreenModel = errorScreenConfig.run {
        // Example: detail "Timeout" with an empty contactSupport and the flag off gives "Timeout",
        // a blank line, then the default prompt; with the flag on the message is just "Timeout".
        val errorMessage =
            if (!contactSupport.isNullOrEmpty())
                "$detail\n\n$contactSupport"
            else if (!FeatureFlagChecker.isFeatureEnabledSync("error_ux_disable_contact_support_default_message", false))
                "$detail\n\n${context.getString(R.string.error_handler_core_contact_support_prompt)}"
            else
                detail

        val icon = image?.let { ErrorImageLoader(context).load(it.icon) }
        val action = action
        // u_2.y decides whether a button appears at all. An action with non-blank text gets a LOUD
        // button, and any other non-null action gets one with no hierarchy.
        val button = if (u_2.y(action)) {
            action?.takeIf { it.text.isNotBlank() }
                ?.let { ErrorButtonFactory.create(context, it, AndesButtonHierarchy.LOUD) }
                ?: action?.let { ErrorButtonFactory.create(context, it, null) }
        } else
            null

        ScreenModel(title, errorMessage, icon, button).apply {
            // The swipe-to-dismiss setting follows the config's dismissible value.
            canSwipeToDismiss = dismissible
        }
    }

    override fun getErrorCode(): String  = ErrorCodeBuilder.build(errorTeamInfo)

    /**
     * Returns a lambda, so tracking happens, and the segmentation flag is read, only when the
     * caller invokes it.
     */
    override fun createViewCreatedAction(): (() -> Unit)? = {
        ErrorTrackerManager.trackScreenError(
            errorTeamInfo = errorTeamInfo,
            visualType = if (FeatureFlagChecker.isFeatureEnabledSync("error_handler_segmentation_tracks_enabled", false))
                ErrorVisualType.VISUAL_TYPE_CUSTOM_SCREEN
            else
                ErrorVisualType.VISUAL_TYPE_SCREEN,
            context = context
        )
    }
}
