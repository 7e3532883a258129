/*
 * Builds the ButtonModel descriptions for the VCP UI's buttons. Each function calls the
 * ButtonModel constructor, so every call returns a new model that pairs a ButtonTypes value with a
 * label, gravity, icon and behavior. Most buttons are LEFT-aligned SELECTOR buttons that show the
 * icon of their own type. The login button is the centred PRIMARY exception, and the
 * related-content button takes its gravity and behavior from the caller. Labels are StringIds
 * resources, except in labeledPlayButton and transactionButton, which pass a string supplied by
 * the caller.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.ui.provider.buttons

import buttonmodel.ButtonModel
import strings.StringIds
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayGravityType

object VCPButtons {

    /**
     * The label key selreTix differs from the type, so anything that matches this button by type
     * must look for CHANNEL_SCHEDULE.
     */
    fun selreTixButton(): ButtonModel {
        return ButtonModel(
            type = ButtonTypes.CHANNEL_SCHEDULE,
            stringResId = StringIds.selreTix,
            gravity = MPlayGravityType.LEFT,
            icon = ButtonTypes.CHANNEL_SCHEDULE.icon,
            buttonBehavior = MPlayButtonType.SELECTOR
        )
    }

    fun episodesButton(): ButtonModel {
        return ButtonModel(
            type = ButtonTypes.EPISODES,
            stringResId = StringIds.episodes,
            gravity = MPlayGravityType.LEFT,
            icon = ButtonTypes.EPISODES.icon,
            buttonBehavior = MPlayButtonType.SELECTOR
        )
    }

    /**
     * This is the only factory here with no icon, CENTER gravity, PRIMARY behavior and
     * requestFocus set to true.
     */
    fun loginButton(): ButtonModel {
        return ButtonModel(
            type = ButtonTypes.LOGIN,
            stringResId = StringIds.login,
            gravity = MPlayGravityType.CENTER,
            buttonBehavior = MPlayButtonType.PRIMARY,
            requestFocus = true
        )
    }

    fun moreInformationButton(): ButtonModel {
        return ButtonModel(
            type = ButtonTypes.MORE_INFORMATION,
            stringResId = StringIds.moreInformation,
            gravity = MPlayGravityType.LEFT,
            icon = ButtonTypes.MORE_INFORMATION.icon,
            buttonBehavior = MPlayButtonType.SELECTOR
        )
    }

    /**
     * This is the caller's choice of play variant; playButton maps it onto a ButtonTypes value and
     * a label.
     */
    enum class PlayButtonType {
        PLAY,
        LIVE_CHANNEL,
        LIVE_EVENT,
        TRAILER
    }

    /**
     * LIVE_CHANNEL and PLAY produce identical models. LIVE_EVENT keeps the PLAY type but uses the
     * liveEvent label, and only TRAILER changes the type. The icon is the PLAY icon in every case,
     * including TRAILER.
     */
    fun playButton(playType: PlayButtonType): ButtonModel {
        val buttonType = when (playType) {
            PlayButtonType.LIVE_EVENT -> ButtonTypes.PLAY to StringIds.liveEvent
            PlayButtonType.LIVE_CHANNEL -> ButtonTypes.PLAY to StringIds.play
            PlayButtonType.PLAY -> ButtonTypes.PLAY to StringIds.play
            PlayButtonType.TRAILER -> ButtonTypes.TRAILER to StringIds.trailer
        }

        return ButtonModel(
            type = buttonType.first,
            stringResId = buttonType.second,
            gravity = MPlayGravityType.LEFT,
            icon = ButtonTypes.PLAY.icon,
            buttonBehavior = MPlayButtonType.SELECTOR
        )
    }

    /**
     * The label comes from the caller through customString, with no string resource. For example,
     * labeledPlayButton(label, true) reports type CONTINUE but still shows the PLAY icon.
     */
    fun labeledPlayButton(label: String, keepWatching: Boolean): ButtonModel {
        return ButtonModel(
            type = if (keepWatching) ButtonTypes.CONTINUE else ButtonTypes.PLAY,
            customString = label,
            gravity = MPlayGravityType.LEFT,
            icon = ButtonTypes.PLAY.icon,
            buttonBehavior = MPlayButtonType.SELECTOR
        )
    }

    /**
     * Unlike the other factories, gravity and behavior are supplied by the caller rather than
     * fixed.
     */
    fun relatedContentButton(isProvisionalEpisode: Boolean?, buttonBehavior: MPlayButtonType, alignment :MPlayGravityType): ButtonModel {
        // Only an explicit true selects the provisional label; both false and null give
        // relatedContent.
        val title =
            if (isProvisionalEpisode == true) {
                StringIds.provisionalRelatedContent
            } else {
                StringIds.relatedContent
            }

        return ButtonModel(
            type = ButtonTypes.RELATED_CONTENT,
            stringResId = title,
            gravity = alignment,
            icon = ButtonTypes.RELATED_CONTENT.icon,
            buttonBehavior = buttonBehavior
        )
    }

    fun deleteFromKeepWatchingButton(): ButtonModel {
        return ButtonModel(
            type = ButtonTypes.DELETE_FROM_KEEP_WATCHING,
            stringResId = StringIds.deleteFromKeepWatching,
            gravity = MPlayGravityType.LEFT,
            icon = ButtonTypes.DELETE_FROM_KEEP_WATCHING.icon,
            buttonBehavior = MPlayButtonType.SELECTOR
        )
    }

    fun restartButton(): ButtonModel {
        return ButtonModel(
            type = ButtonTypes.RESTART,
            stringResId = StringIds.restart,
            gravity = MPlayGravityType.LEFT,
            icon = ButtonTypes.RESTART.icon,
            buttonBehavior = MPlayButtonType.SELECTOR
        )
    }

    /**
     * customString may be null and is passed through unchanged as the label.
     */
    fun transactionButton(customString: String?): ButtonModel {
        return ButtonModel(
            type = ButtonTypes.TRANSACTION,
            customString = customString,
            gravity = MPlayGravityType.LEFT,
            icon = ButtonTypes.TRANSACTION.icon,
            buttonBehavior = MPlayButtonType.SELECTOR
        )
    }

}
