/*
 * Builds the ordered list of action buttons for a content detail screen from a
 * ContentDetailResponse. buildButtons is the entry point: restricted content goes straight to
 * liveButtons, and otherwise the parsed content type picks one of four per-type builders. All
 * builders share the constructor state: relatedContentHidden drops the related-content button, and
 * epgRepository together with channelId decides whether a play button appears for live items. The
 * movie and episode builders call hasResumeProgress and buildSubtitle to choose between continue
 * and play and to format the play label with a season/episode marker through the context's
 * resources.
 */
package ui.actions

import android.content.Context
import app.ui.button.MPlayButtonAttrs
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.provider.buttons.ButtonTypes
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayGravityType
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import app.utils.contenttype.parseContentType
import app.live.epg.EpgListKt
import app.resources.StringResources

/**
 * Holds the screen-level inputs every builder reads. A null epgRepository means no schedule lookup
 * can succeed, so the live builders can then omit their play button, and channelId is what
 * buildButtons forwards to liveEventButtons.
 */
class ContentButtonsProvider(
    private val context: Context,
    private val epgRepository: EpgListKt?,
    private val relatedContentHidden: Boolean,
    private val channelId: Long?
) {

    /**
     * Restriction is checked before the content type, so a restricted item never gets
     * type-specific buttons. A missing content, a missing type or an unmatched type yields an
     * empty list.
     */
    fun buildButtons(info: ContentDetailResponse, isAuthenticated: Boolean): List<MPlayButtonAttrs> {
        // A null restrictedBy and an empty one both count as unrestricted.
        val isRestricted = !info.restrictedBy.isNullOrEmpty()

        // Restricted content only offers login and related content
        if (isRestricted) {
            // The == true comparison turns a null content or null tags into false rather than
            // null.
            val isLiveChannel = info.content?.tags?.contains("LIVE_EVENT") == true
            return liveButtons(isAuthenticated, isLiveChannel)
        }

        // Stays null when content or its type is null, which sends the when below to its else
        // branch.
        val contentType = info.content?.let { content ->
            content.type?.let { type ->
                type.parseContentType(content.tags)
            }
        }

        return when (contentType) {
            ContentTypes.SHOW, ContentTypes.EPISODE -> episodeButtons(info)
            ContentTypes.MOVIE -> movieButtons(info)
            ContentTypes.LIVECHANNEL -> liveEventButtons(info, channelId)
            ContentTypes.LIVE_EVENT -> liveChannelButtons(info)
            else -> emptyList()
        }
    }

    /**
     * The channelId parameter shadows the constructor field of the same name; buildButtons passes
     * the field in. Button order is play (conditional), more information, channel schedule, then
     * related content (conditional).
     */
    fun liveEventButtons(info: ContentDetailResponse, channelId: Long?) = buildList {
        // Evaluates to null when channelId, the repository, content.epg or the matching schedule
        // entry is missing, and otherwise to the result of isLive. For example, channelId 7 with
        // an entry found whose isLive is false gives false.
        val schedule = channelId?.let { id ->
            if (epgRepository != null) {
                info.content?.epg
                    ?.let { epg -> epgRepository.findByStartTime(epg, id) }
                    ?.let { epgRepository.isLive(it) }
            } else null
        }

        // With channelId 7 and a schedule of false or null no play button is added, while a null
        // channelId always adds it, whatever the repository holds.
        if (channelId == null || schedule == true) {
            add(
                MPlayButtonAttrs(
                    id = ButtonTypes.PLAY,
                    label = StringResources.playNowLabel,
                    leftIcon = ButtonTypes.PLAY.icon,
                    type = MPlayButtonType.SELECTOR,
                    gravity = MPlayGravityType.LEFT
                )
            )
        }

        add(
            MPlayButtonAttrs(
                id = ButtonTypes.MORE_INFORMATION,
                label = StringResources.moreInformationLabel,
                leftIcon = ButtonTypes.MORE_INFORMATION.icon,
                type = MPlayButtonType.SELECTOR,
                gravity = MPlayGravityType.LEFT
            )
        )

        // The schedule button is added unconditionally, even when no channel id is known.
        add(
            MPlayButtonAttrs(
                id = ButtonTypes.CHANNEL_SCHEDULE,
                label = StringResources.selreTixLabel,
                leftIcon = ButtonTypes.CHANNEL_SCHEDULE.icon,
                type = MPlayButtonType.SELECTOR,
                gravity = MPlayGravityType.LEFT
            )
        )

        if (!relatedContentHidden) {
            add(
                MPlayButtonAttrs(
                    id = ButtonTypes.RELATED_CONTENT,
                    label = StringResources.relatedContentLabel,
                    leftIcon = ButtonTypes.RELATED_CONTENT.icon,
                    type = MPlayButtonType.SELECTOR,
                    gravity = MPlayGravityType.LEFT
                )
            )
        }
    }

    /**
     * Unlike liveEventButtons, this builder ignores channelId and keys its play button only on
     * whether the repository finds a current entry for the content's epg.
     */
    fun liveChannelButtons(info: ContentDetailResponse) = buildList {
        // Null when there is no repository, no content, no epg or no current entry; any of these
        // suppresses the play-live button.
        val currentSchedule = epgRepository?.let { repository ->
            info.content?.epg?.let { repository.findCurrent(it) }
        }
        if (currentSchedule != null) {
            add(
                MPlayButtonAttrs(
                    id = ButtonTypes.PLAY,
                    label = StringResources.playLiveLabel,
                    leftIcon = ButtonTypes.PLAY.icon,
                    type = MPlayButtonType.SELECTOR,
                    gravity = MPlayGravityType.LEFT
                )
            )
        }

        add(
            MPlayButtonAttrs(
                id = ButtonTypes.MORE_INFORMATION,
                label = StringResources.moreInformationLabel,
                leftIcon = ButtonTypes.MORE_INFORMATION.icon,
                type = MPlayButtonType.SELECTOR,
                gravity = MPlayGravityType.LEFT
            )
        )

        if (!relatedContentHidden) {
            add(
                MPlayButtonAttrs(
                    id = ButtonTypes.RELATED_CONTENT,
                    label = StringResources.relatedLiveContentLabel,
                    leftIcon = ButtonTypes.RELATED_CONTENT.icon,
                    type = MPlayButtonType.SELECTOR,
                    gravity = MPlayGravityType.LEFT
                )
            )
        }
    }

    /**
     * Buttons come out as play or continue, restart, more information, delete from keep watching
     * and related content, with the middle and later ones conditional.
     */
    fun movieButtons(info: ContentDetailResponse) = buildList {
        val playTitle = if (hasResumeProgress(info)) ButtonTypes.CONTINUE else ButtonTypes.PLAY

        // This button carries no label; its visible text comes only from the secondaryLabel that
        // buildSubtitle formats.
        add(MPlayButtonAttrs(
            id = playTitle,
            secondaryLabel = buildSubtitle(info),
            leftIcon = ButtonTypes.PLAY.icon,
            type = MPlayButtonType.SELECTOR,
            gravity = MPlayGravityType.LEFT
        ))

        // Same test as hasResumeProgress, so restart appears exactly when the first button is
        // CONTINUE; elapsedSeconds 0 gives PLAY and no restart.
        val hasProgress = info.progress != null && (info.progress?.elapsedSeconds ?: 0L) > 0L
        if (hasProgress) {
            add(
                MPlayButtonAttrs(
                    id = ButtonTypes.RESTART,
                    label = StringResources.restartLabel,
                    leftIcon = ButtonTypes.RESTART.icon,
                    type = MPlayButtonType.SELECTOR,
                    gravity = MPlayGravityType.LEFT
                )
            )
        }

        add(
            MPlayButtonAttrs(
                id = ButtonTypes.MORE_INFORMATION,
                label = StringResources.moreInformationLabel,
                leftIcon = ButtonTypes.MORE_INFORMATION.icon,
                type = MPlayButtonType.SELECTOR,
                gravity = MPlayGravityType.LEFT
            )
        )

        // A null progress or a null flag leaves this button out.
        if (info.progress?.isInKeepWatching == true) {
            add(
                MPlayButtonAttrs(
                    id = ButtonTypes.DELETE_FROM_KEEP_WATCHING,
                    label = StringResources.deleteFromKeepWatchingLabel,
                    leftIcon = ButtonTypes.DELETE_FROM_KEEP_WATCHING.icon,
                    type = MPlayButtonType.SELECTOR,
                    gravity = MPlayGravityType.LEFT
                )
            )
        }

        if (!relatedContentHidden) {
            add(
                MPlayButtonAttrs(
                    id = ButtonTypes.RELATED_CONTENT,
                    label = StringResources.relatedContentLabel,
                    leftIcon = ButtonTypes.RELATED_CONTENT.icon,
                    type = MPlayButtonType.SELECTOR,
                    gravity = MPlayGravityType.LEFT
                )
            )
        }
    }

    /**
     * A null isLiveChannel is treated like false, selecting the plain related-content label. The
     * login button is added only for unauthenticated users, and the related-content button is
     * always added after it, both centered and primary.
     */
    fun liveButtons(isAuthenticated: Boolean, isLiveChannel: Boolean?): List<MPlayButtonAttrs> {
        val title = if (isLiveChannel == true) {
            StringResources.relatedLiveContentLabel
        } else {
            StringResources.relatedContentLabel
        }

        return buildList {
            if (!isAuthenticated) {
                // Resolves the text through context.getString and passes it as stringLabel,
                // whereas the other buttons pass the resource reference through label.
                add(MPlayButtonAttrs(
                    id = ButtonTypes.LOGIN,
                    stringLabel = context.getString(StringResources.loginLabel),
                    gravity = MPlayGravityType.CENTER,
                    type = MPlayButtonType.PRIMARY
                ))
            }
            add(MPlayButtonAttrs(
                id = ButtonTypes.RELATED_CONTENT,
                label = title,
                gravity = MPlayGravityType.CENTER,
                type = MPlayButtonType.PRIMARY
            ))
        }
    }

    /**
     * Same sequence as movieButtons, with an EPISODES button inserted after restart and before
     * more information.
     */
    fun episodeButtons(info: ContentDetailResponse) = buildList {
        val playTitle = if (hasResumeProgress(info)) ButtonTypes.CONTINUE else ButtonTypes.PLAY

        add(MPlayButtonAttrs(
            id = playTitle,
            secondaryLabel = buildSubtitle(info),
            leftIcon = ButtonTypes.PLAY.icon,
            type = MPlayButtonType.SELECTOR,
            gravity = MPlayGravityType.LEFT
        ))

        val hasProgress = info.progress != null && (info.progress?.elapsedSeconds ?: 0L) > 0L
        if (hasProgress) {
            add(
                MPlayButtonAttrs(
                    id = ButtonTypes.RESTART,
                    label = StringResources.restartLabel,
                    leftIcon = ButtonTypes.RESTART.icon,
                    type = MPlayButtonType.SELECTOR,
                    gravity = MPlayGravityType.LEFT
                )
            )
        }

        add(MPlayButtonAttrs(
            id = ButtonTypes.EPISODES,
            label = StringResources.episodesLabel,
            leftIcon = ButtonTypes.EPISODES.icon,
            type = MPlayButtonType.SELECTOR,
            gravity = MPlayGravityType.LEFT
        ))

        add(MPlayButtonAttrs(
            id = ButtonTypes.MORE_INFORMATION,
            label = StringResources.moreInformationLabel,
            leftIcon = ButtonTypes.MORE_INFORMATION.icon,
            type = MPlayButtonType.SELECTOR,
            gravity = MPlayGravityType.LEFT
        ))

        if (info.progress?.isInKeepWatching == true) {
            add(
                MPlayButtonAttrs(
                    id = ButtonTypes.DELETE_FROM_KEEP_WATCHING,
                    label = StringResources.deleteFromKeepWatchingLabel,
                    leftIcon = ButtonTypes.DELETE_FROM_KEEP_WATCHING.icon,
                    type = MPlayButtonType.SELECTOR,
                    gravity = MPlayGravityType.LEFT
                )
            )
        }

        if (!relatedContentHidden) {
            add(
                MPlayButtonAttrs(
                    id = ButtonTypes.RELATED_CONTENT,
                    label = StringResources.relatedContentLabel,
                    leftIcon = ButtonTypes.RELATED_CONTENT.icon,
                    type = MPlayButtonType.SELECTOR,
                    gravity = MPlayGravityType.LEFT
                )
            )
        }
    }

    /**
     * A null progress or null elapsedSeconds falls back to 0, and only a strictly positive value
     * counts, so 0 or a negative number gives false.
     */
    fun hasResumeProgress(info: ContentDetailResponse): Boolean {
        return info.progress != null && (info.progress?.elapsedSeconds ?: 0L) > 0L
    }

    /**
     * Chooses the format string first and then the single argument that fills it.
     */
    fun buildSubtitle(info: ContentDetailResponse): String {
        val resources = context.resources
        val hasProgress = hasResumeProgress(info)
        val resId = if (hasProgress) StringResources.continueLabel
        else {
            // The play-now text is picked only by a substring match on the content provider field;
            // a null provider falls through to the plain play label.
            if (info.content?.contentProvider?.contains("NBCU") == true) StringResources.playNowLabel
            else StringResources.playLabel
        }

        // The season comes from the progress episode, not from content, so both lookups below
        // depend on progress being present.
        val season = info.progress?.episode?.seasonIndex
        val episode = info.progress?.episode

        // Season/episode marker passed as the format argument
        val args = if (episode != null && season != null) {
            "T${season.toInt()}:E${episode.index}"
        } else {
            val contentSeason = info.content?.seasonIndex
            val contentEpisode = info.content?.episodeLabel
            // When the content has no show, the empty string is passed as the format argument.
            if (info.content?.show != null) "T$contentSeason:E$contentEpisode" else ""
        }

        // The marker is supplied as the only format argument to the chosen string resource.
        return resources.getString(resId, args)
    }
}
