/*
 * Wires the buttons of a content detail screen to their actions: bindButtons pairs each button
 * with a handler and installs one click listener for the button list. On each click, the listener
 * first records the clicked button's id, then runs that button's handler. Each handler passes the
 * recorded id to a different intent handler method when it is non-null, then either launches
 * PlayerActivity or pushes a fragment into the activity's container. The host fragment is held
 * weakly, so every navigation step is skipped once it is gone or detached from its activity.
 */
package app.vcp.actions

import androidx.fragment.app.Fragment
import ui.actions.ButtonListActions
import app.tv.buttonlist.ButtonListFragment
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.VCPViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.episodes.model.Season
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.selretix.SelreTixFragment
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.ContentDetailFragment
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.handler.ContentDetailIntentHandler
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.description.DescriptionFragment
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.episodes.EpisodesFragment
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.provider.buttons.ButtonTypes
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.relatedcontent.RelatedContentFragment
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import app.utils.contenttype.parseContentType
import java.lang.ref.WeakReference
import app.navigation5.withDefaultAnimations
import app.resources.LayoutIds

/**
 * Intent handler, view model and source may each be null; calls through a null one are skipped,
 * and the matching PlayerActivity or fragment argument becomes null.
 */
class ContentDetailActions(
    private val intentHandler: ContentDetailIntentHandler?,
    private val viewModel: VCPViewModel?,
    private val fragment: WeakReference<ContentDetailFragment>,
    private val source: SourceModel?
) {
    /**
     * In the code shown here, only the delete-from-keep-watching action reads this flag, and that
     * action does nothing while the flag is true.
     */
    var isNavigating = false
    fun bindButtons(
        buttonListFragment: ButtonListFragment?,
        startTime: Long? = null,
        vcp: ContentDetail,
        parentTrack: VCPTrackParent? = null
    ) {
        // Id of the last clicked button, reported to the intent handler by the button actions
        var optionSelect: String? = null
        // Only the play and restart actions use this type, so the player opens a LIVE_EVENT as
        // LIVECHANNEL, while every other type passes through unchanged.
        val adjustedContentType = if (vcp.type == ContentTypes.LIVE_EVENT) ContentTypes.LIVECHANNEL else vcp.type

        // Each lambda reads optionSelect when it runs, not when it is created, so it sees the id
        // stored by the click that triggered it.
        val actions = ButtonListActions(
            onPlay = { onPlayClick(this, vcp, optionSelect, adjustedContentType) },
            onRestart = { onRestartClick(this, vcp, optionSelect, adjustedContentType) },
            onMoreInformation = { onDescriptionClick(this, vcp, optionSelect, parentTrack, startTime) },
            onRelatedContent = { onRelatedClick(vcp, optionSelect, this) },
            onEpisodes = { onEpisodesClick(this, optionSelect, vcp) },
            onDeleteFromKeepWatching = { onDeleteFromKeepWatchingClick(this, optionSelect, vcp) },
            onSelreTix = { onScheduleClick(optionSelect, this, vcp) }
        )

        // The same button objects are returned after their onSelect is set. An id that is not a
        // ButtonTypes, or a type not listed here, gets a null handler, so clicking it only updates
        // optionSelect.
        val buttonAttrs = vcp.buttonList.map { button ->
            val onSelect = when (button.id as? ButtonTypes) {
                ButtonTypes.PLAY, ButtonTypes.CONTINUE, ButtonTypes.WATCH_NOW ->
                    actions.onPlay
                ButtonTypes.RESTART -> actions.onRestart
                ButtonTypes.MORE_INFORMATION -> actions.onMoreInformation
                ButtonTypes.RELATED_CONTENT -> actions.onRelatedContent
                ButtonTypes.EPISODES -> actions.onEpisodes
                ButtonTypes.CHANNEL_SCHEDULE -> actions.onSelreTix
                ButtonTypes.DELETE_FROM_KEEP_WATCHING -> actions.onDeleteFromKeepWatching
                else -> null
            }
            button.onSelect = onSelect
            button
        }

        buttonListFragment?.addButtons(buttonAttrs)
        // The id is stored before the handler runs, so the handler reports this click. For a
        // non-ButtonTypes id, optionSelect becomes null and every handler skips its intent handler
        // call.
        buttonListFragment?.setOnButtonClickListener { attrs ->
            optionSelect = (attrs.id as? ButtonTypes)?.id
            attrs.onSelect?.invoke() // Ejecuta la acción asociada al botón
        }
    }

    /**
     * Background routines are cancelled before the player starts. This action differs from restart
     * only in the intent handler method it calls and in passing false instead of true as the fifth
     * createIntent argument.
     */
    private fun onPlayClick(
        actions: ContentDetailActions,
        detail: ContentDetail,
        optionSelect: String?,
        adjustedContentType: ContentTypes
    ) {
        optionSelect?.let { intentHandler?.selectAudioOption(it) }
        viewModel?.cancelRoutines()
        actions.fragment.get()?.activity?.let { activity ->
            activity.startActivity(
                PlayerActivity.createIntent(
                    activity,
                    detail.contentId,
                    detail.image,
                    adjustedContentType.name,
                    false,
                    source
                )
            )
        }
    }

    /**
     * Mirrors the play action, but reports through selectQualityOption and passes true as the
     * fifth createIntent argument.
     */
    private fun onRestartClick(
        actions: ContentDetailActions,
        detail: ContentDetail,
        optionSelect: String?,
        adjustedContentType: ContentTypes
    ) {
        optionSelect?.let { intentHandler?.selectQualityOption(it) }
        viewModel?.cancelRoutines()
        actions.fragment.get()?.activity?.let { activity ->
            activity.startActivity(
                PlayerActivity.createIntent(
                    activity,
                    detail.contentId,
                    detail.image,
                    adjustedContentType.name,
                    true,
                    source
                )
            )
        }
    }

    private fun onDescriptionClick(
        actions: ContentDetailActions,
        detail: ContentDetail,
        optionSelect: String?,
        parentTrack: VCPTrackParent?,
        startTime: Long?
    ) {
        optionSelect?.let { intentHandler?.selectLanguageOption(it) }
        actions.showFragment(DescriptionFragment.newInstance(detail.descriptionId, startTime, parentTrack))
    }

    /**
     * The content type is parsed from the raw data together with the tags. When the raw type is
     * null, or parsing yields null, the fragment receives a null content type.
     */
    private fun onRelatedClick(
        detail: ContentDetail,
        optionSelect: String?,
        actions: ContentDetailActions
    ) {
        optionSelect?.let { intentHandler?.selectSpeedOption(it) }
        actions.showFragment(
            RelatedContentFragment.newInstance(
                contentId = detail.relatedId,
                title = detail.title,
                contentType = detail.rawData.contentType?.let { it.parseContentType(detail.tags)?.name },
                startTime = detail.startTime,
                parentTrack = actions.viewModel?.getParentTrack()
            )
        )
    }

    private fun onEpisodesClick(
        actions: ContentDetailActions,
        optionSelect: String?,
        detail: ContentDetail
    ) {
        optionSelect?.let { actions.intentHandler?.selectServerOption(it) }
        actions.openEpisodes(detail)
    }

    /**
     * Unlike the other actions, this one hands the content id to the intent handler rather than
     * the recorded button id, and it does so only when a button id was recorded.
     */
    private fun onDeleteFromKeepWatchingClick(
        action: ContentDetailActions,
        optionSelect: String?,
        detail: ContentDetail
    ) {
        if (action.isNavigating) return
        optionSelect?.let { action.intentHandler?.selectSubtitleOption(detail.contentId) }
    }

    private fun onScheduleClick(
        optionSelect: String?,
        action: ContentDetailActions,
        detail: ContentDetail
    ) {
        optionSelect?.let { action.intentHandler?.selectEpisodeOption(it) }
        // The tag makes this button a toggle: the first click shows the schedule fragment, and a
        // click while it is present triggers back navigation instead of stacking a second copy.
        val existingFragment = action.findFragmentByTag("ScheduleFragmentTag")
        if (existingFragment == null) {
            action.showFragment(
                SelreTixFragment.newInstance(
                    detail.contentId,
                    detail.channelName.orEmpty(),
                    detail.startTime,
                    detail.fallbackImage,
                    action.viewModel?.getParentTrack()
                ),
                "ScheduleFragmentTag"
            )
        } else {
            action.fragment.get()?.activity?.onBackPressed()
        }
    }
    private fun openEpisodes(detail: ContentDetail) {
        // Copies only the five listed season fields, and an empty seasons list yields an empty
        // list of episodes.
        val episodesList = detail.seasons.map { Season(name = it.name, number = it.number, episodesLabel = it.episodesLabel, episodesCount = it.episodesCount, id = it.id) }
        // With no progress, both the latest season and the latest episode are null.
        val episodeFragment = EpisodesFragment.newInstance(detail.title,episodesList,parentTrack = viewModel?.getParentTrack(),latestSeasonWatched = detail.progress?.seasonIndex,latestEpisodeWatched = detail.progress?.episodeNumber,source = source)
        showFragment(episodeFragment)
    }
    private fun findFragmentByTag(tag: String): Fragment? {
        val fragment = this.fragment.get()
        // Searches the activity's fragment manager, not the host fragment's child manager. The
        // result is null if the host fragment has been collected.
        return fragment?.activity?.supportFragmentManager?.findFragmentByTag(tag)
    }
    /**
     * Replaces the shared container and adds the change to the back stack, so back returns to the
     * previous screen. With no activity, the call does nothing.
     */
    private fun showFragment(fragment: Fragment, tag: String? = null) {
        val activity = this.fragment.get()?.activity
        activity?.withDefaultAnimations()
            ?.replace(LayoutIds.fragmentContainer, fragment, tag)
            ?.addToBackStack(null)
            ?.commit()
    }

    companion object
}
