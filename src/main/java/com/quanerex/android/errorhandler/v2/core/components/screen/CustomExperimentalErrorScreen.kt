/*
 * Builds an experimental error screen that counts repeated showings of a known team's error; once
 * the retry limit is reached, it swaps the config's action for a contact-support button. Every
 * piece of state sits in one ErrorScreenState built at construction, holding the config, team
 * info, clamped retry limit and this object as the retry provider. Each buildScreen call first
 * updates the counter and timestamp, then assembles the title, message, icon and button, using
 * string-resource fallbacks. Tapping the contact button opens a support deep link and resets the
 * counter.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.Log
import androidx.activity.u_2
import androidx.core.content.ContextCompat
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.errorhandler.v2.configure.TeamsErrorCodes
import com.quanerex.android.errorhandler.v2.core.subscriptionexperiment.utils.RetryDelayHelper
import com.quanerex.android.errorhandler.v2.tracks.ErrorTrackerManager
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.errorhandler.v2.utils.SupportUrlBuilder
import com.quanerex.android.mplay_tv.R
import errorcode.ErrorCodeBuilder
import errormodel.ErrorActionButton
import errormodel.ErrorScreenConfig
import errormodel.ErrorTeamInfo
import experimentscreen.ErrorScreenContent
import experimentscreen.ErrorScreenModel
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import imageloader.ErrorImageLoader
import java.io.FileNotFoundException
import java.util.Date
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import navigation.DeepLinkIntent
import retry.CallbackScreenRetryManager
import screenbuilder.ErrorButtonFactory
import screenbuilder.ErrorScreenState

class CustomExperimentalErrorScreen(
    val context: Context,
    private var errorTeamInfo: ErrorTeamInfo?,
    private var errorScreenConfig: ErrorScreenConfig?,
    maxRetries: Int?
) : ErrorScreenContent, CallbackScreenRetryManager {

    internal val screenState: ErrorScreenState = ErrorScreenState(ErrorScreenState.Builder().apply {
        this.errorScreenConfig = this@CustomExperimentalErrorScreen.errorScreenConfig
        this.errorTeamInfo = this@CustomExperimentalErrorScreen.errorTeamInfo
        // The limit is clamped: 0 or less becomes 2, above 3 becomes 3, and 1 to 3 is kept (5 ->
        // 3, -1 -> 2). A null limit stays null, and buildScreen then uses 2.
        this.maxRetries = maxRetries?.let {
            when {
                it <= 0 -> 2
                it > 3 -> 3
                else -> it
            }
        }
        this.retryScreenProvider = this@CustomExperimentalErrorScreen
    })

    @SuppressLint("ResourceType")
    override fun buildScreen(): ErrorScreenModel {
        // Whole minutes since the previous build, truncated; 0 when no earlier build is recorded,
        // so a first build counts as recent.
        val minutesToNow = screenState.lastTime?.run {
            (Date().time - time).milliseconds.toInt(DurationUnit.MINUTES)
        } ?: 0

        val isV2Team = with(screenState) {
            // The lookup key is the team name followed directly by its number, with placeholder
            // text for a missing part.
            TeamsErrorCodes.isKnown("${errorTeamInfo?.name ?: "Unknown Team"}${errorTeamInfo?.number ?: "No Number"}")
        }

        with(screenState) {
            if (isV2Team) {
                // Builds within 10 minutes of the last one add a retry, and a longer gap resets
                // the count to 0. Teams that are not known never accumulate retries and leave
                // lastTime unchanged.
                if (minutesToNow <= 10) retryCount += 1 else retryCount = 0
                lastTime = Date()
            } else {
                retryCount = 0
            }
        }

        // Only a null contactSupport falls back to the default prompt; an empty string leaves the
        // contact line out below.
        val contactSupport = screenState.errorScreenConfig?.contactSupport
            ?: context.getString(R.string.error_handler_core_contact_support_prompt)

        // Example: detail "Down" with contact text "Call us" gives "Down", a blank line, then
        // "Call us". A blank or missing detail is replaced by the default server subtitle.
        val errorMessage = if (contactSupport.isNotEmpty())
            "${resolveSubtitle(errorScreenConfig?.detail)}\n\n${contactSupport}"
        else
            resolveSubtitle(errorScreenConfig?.detail)

        // A missing or blank title falls back to the default server title string.
        val title = screenState.errorScreenConfig?.title
            ?.takeIf { !it.isNullOrBlank() }
            ?: context.getString(R.string.error_handler_core_server_title)

        var icon = errorScreenConfig?.image
            ?.let { ErrorImageLoader(context).load(it.icon) }

        // When the config provides no icon, the built-in drawable is used; if that lookup throws,
        // the error is logged and the screen has no icon.
        if (icon == null)
            try {
                icon = ContextCompat.getDrawable(context, R.drawable.ic_melioli_error_base)
            } catch (exception: FileNotFoundException) {
                Log.e("Andes UI", "File ${R.drawable.ic_melioli_error_base} was not found.", exception)
            } catch (exception: Resources.NotFoundException) {
                Log.e("Andes UI", "File ${R.drawable.ic_melioli_error_base} was not found.", exception)
            }

        val buttonModel = screenState.errorScreenConfig?.action
            ?.takeIf { u_2.y(it) }
            ?.let {
                // The contact button replaces the action once the count reaches the limit. For
                // example, with a limit of 2 and a count of 1 before a build within ten minutes,
                // this build reaches 2 and shows the contact button.
                if (screenState.retryCount >= screenState.maxRetries ?: 2)
                    (screenState.retryScreenProvider as CallbackScreenRetryManager).buildContactAction()
                else
                    screenState.errorScreenConfig?.action
            }?.run {
                // Only a positive delay is used, converted to milliseconds (5 -> 5000); zero, a
                // negative value or null leaves the action unchanged.
                val retryDelay = screenState.errorScreenConfig
                    ?.retryDelaySeconds?.run { takeIf { it > 0 } }?.run { this * 1000L }
                val action = retryDelay?.let { RetryDelayHelper.applyDelay(it, this) } ?: this
                when {
                    // An action with non-blank text gets a LOUD button; otherwise the button has
                    // no hierarchy.
                    action.text.isNotBlank() -> ErrorButtonFactory.create(context, action, AndesButtonHierarchy.LOUD)
                    else -> ErrorButtonFactory.create(context, action, null)
                }
            }

        return ErrorScreenModel(title, errorMessage, icon, buttonModel).apply {
            canSwipeToDismiss = screenState.errorScreenConfig?.dismissible ?: false
            // This screen never shows a countdown button, even when a retry delay is applied.
            enableCountDownButton = false
        }
    }

    override fun buildContactAction(): ErrorActionButton {
        // The contact button reuses the config action's text, or an empty string when there is no
        // action.
        val title = screenState.errorScreenConfig?.action?.text.orEmpty()
        // Runs on tap: it builds the support URI from the error code (null when there is no team
        // info), resets the retry count, then starts the deep-link activity.
        val action: () -> Unit = {
            val destination = SupportUrlBuilder.buildUri(
                context,
                screenState.errorTeamInfo?.let { ErrorCodeBuilder.build(it) }
            )

            val intent = DeepLinkIntent(destination, context)
            screenState.retryCount = 0
            context.startActivity(intent)
        }

        return ErrorActionButton(title, action)
    }

    /**
     * An empty string when there is no team info.
     */
    override fun getErrorCode() = screenState.errorTeamInfo?.let { ErrorCodeBuilder.build(it) } ?: ""

    /**
     * The returned lambda tracks only when team info exists, tagging the event
     * "error-subscription", and it reads the segmentation flag when invoked.
     */
    override fun createViewCreatedAction(): (() -> Unit)? = {
        screenState.errorTeamInfo?.also {
            ErrorTrackerManager.trackError(
                it,
                if (FeatureFlagChecker.isFeatureEnabledSync("error_handler_segmentation_tracks_enabled", false))
                    ErrorVisualType.VISUAL_TYPE_CUSTOM_SCREEN
                else
                    ErrorVisualType.VISUAL_TYPE_SCREEN,
                context,
                "error-subscription"
            )
        }
    }

    /**
     * A null or blank subtitle becomes the default server subtitle string.
     */
    private fun resolveSubtitle(subtitle: String?) = subtitle
        ?.takeIf { it.isNotBlank() }
        ?: context.getString(R.string.error_handler_core_server_subtitle)
}
