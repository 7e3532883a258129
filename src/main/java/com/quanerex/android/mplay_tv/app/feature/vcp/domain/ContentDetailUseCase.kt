/*
 * Turns a content-detail response into a stream of VCP domain states: a login prompt, the detail
 * itself, then either a scheduled refresh for a live channel's programme or restriction details.
 * execute collects the repository flow inside a channelFlow and picks one branch per response; for
 * NBCU-locked content it merges a premium carousel and restriction content into the same channel.
 * The programme it picks is kept in currentEpg, which isExpired and relaunchRoutines read later,
 * so they depend on execute having found one first. All timed work goes through the one
 * SingleTaskScheduler, which cancelTasks stops.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.domain

import galteren.Clock
import com.quanerex.android.mplay_tv.app.common.carousel.data.CarouselDataRepository
import com.quanerex.android.mplay_tv.app.common.data.model.FiltersDTO
import com.quanerex.android.mplay_tv.app.common.data.request.GroupsBodyRequest
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.feature.sessions.login.domain.LoginShortcutChecker
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.utils.taskscheduler.SingleTaskScheduler
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import com.quanerex.android.mplay_tv.app.utils.types.RestrictedTypes
import app.utils.contenttype.parseContentType
import epg.EpgHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import app.restrictions.RestrictedInformationResolver
import vcp.state.VcpDomainState

@SuppressWarnings("TooManyFunctions")
class ContentDetailUseCase(
    private val repository: VCPDataRepository,
    private val restrictionManager: RestrictedInformationResolver,
    private val carouselRepository: CarouselDataRepository,
    private val epgHandler: EpgHandler,
    private val singleTaskScheduler: SingleTaskScheduler,
    private val loginUseCase: LoginShortcutChecker
) {
    /**
     * Set only when a live-channel response yields a programme; stays null until then and is not
     * cleared when a later response finds none.
     */
    private var currentEpg: EpgDTO? = null

    /**
     * Stops the scheduler's pending task, whether execute or relaunchRoutines set it.
     */
    fun cancelTasks() {
        singleTaskScheduler.cancel()
    }

    fun execute(
        contentId: String,
        attributes: String?,
        startTime: Long?,
        origin: String?,
        userGuest: Boolean?,
        deviceId: String?
    ): Flow<VcpDomainState> = channelFlow {
        repository
            .getContentDetail(
                contentId,
                attributes,
                origin,
                userGuest,
                startTime,
                deviceId
            )
            .collect {
                // A login prompt replaces every other state for this response; nothing more is
                // sent for it.
                if (loginUseCase.shouldShowLoginShortcut(it.restrictedBy)) {
                    send(VcpDomainState.HasToLoginDomainState(it))
                    return@collect
                }
                // Null and empty restrictedBy both count as open; one or more entries mean
                // restricted.
                val isRestricted = !it.restrictedBy.isNullOrEmpty()
                send(VcpDomainState.ContentDetailDomainState(it, isRestricted))
                if (!isRestricted) {
                    if (it.content?.type?.parseContentType() == ContentTypes.LIVECHANNEL) {
                        // Tries the programme matching startTime, then the one airing now, then
                        // the next upcoming; each fallback runs only when the previous one gave
                        // null.
                        val epg = it.content?.epg?.let { list -> epgHandler.findByStartTime(list, startTime) }
                            ?: it.content?.epg?.let { list -> epgHandler.findCurrent(list) }
                            ?: it.content?.epg?.let { list -> epgHandler.findNextUpcoming(list) }

                        if (epg == null) return@collect
                        currentEpg = epg
                        // An on-air programme schedules an empty state at its end, one not yet on
                        // air at its start; a missing time ends the block without scheduling.
                        if (epgHandler.isLive(epg)) {
                            singleTaskScheduler.schedule(epg.endTime ?: return@collect, this) {
                                trySend(VcpDomainState.EmptyDomainState)
                            }
                        } else {
                            singleTaskScheduler.schedule(epg.startTime ?: return@collect, this) {
                                trySend(VcpDomainState.EmptyDomainState)
                            }
                        }
                    }
                    return@collect
                }
                val type = restrictionManager.getRestrictedInformation(it.restrictedBy)
                send(VcpDomainState.RestrictionDomainState(type, it.content?.type?.parseContentType(it.content?.tags)))
                // The literal lowercases to "nbcu_lock"; only then are the carousel and
                // restriction content fetched concurrently via merge and forwarded as each
                // arrives.
                if (it.restrictedBy?.contains("NBCU_LOCK".lowercase()) == true) {
                    merge(
                        getGroupsPremium(it.content?.contentProvider.orEmpty(), contentId),
                        getRestricted(it)
                    ).collect { restricted ->
                        send(restricted)
                    }
                }
            }
    }

    /**
     * The current content id goes in the filter list, and errors are swallowed, so a failed
     * request ends this flow with no state instead of failing execute's merge.
     */
    private fun getGroupsPremium(provider: String, excludeContentId: String): Flow<VcpDomainState> = flow {
        val groupsBody = GroupsBodyRequest(FiltersDTO(listOf(excludeContentId)))
        carouselRepository
            .getCarousel(
                "premium-nbcuavod",
                groupsBody
            )
            .catch { }
            .collect {
                emit(VcpDomainState.RestrictionGroupDomainState(it, provider))
            }
    }

    private fun getRestricted(contentResponse: ContentDetailResponse): Flow<VcpDomainState> = flow {
        // Fetches only when the first restriction entry equals NBCU_LOCK's value; otherwise the
        // flow completes empty.
        if (contentResponse.restrictedBy?.firstOrNull() == RestrictedTypes.NBCU_LOCK.value) {
            // The request id is the enum's toString lowercased; errors are swallowed as in
            // getGroupsPremium.
            val contentId = RestrictedTypes.NBCU_LOCK.toString().lowercase()
            repository
                .getRestrictionsContent(contentId)
                .catch { }
                .collect {
                    emit(VcpDomainState.RestrictionsMoneyDomainState(it))
                }
        }
    }

    /**
     * Only delegates the keep-watching removal of contentId to the repository.
     */
    fun getContentDetail(contentId: String) = repository.removeFromKeepWatching(contentId)

    /**
     * True when no programme is stored. Without startTime, expired means now is past the end; with
     * one, only a programme not yet live expires, once now reaches its start. A null time counts
     * as 0, so it reads as expired; with end 1000 and now 1001, the result is true.
     */
    fun isExpired(startTime: Long?): Boolean {
        currentEpg?.let { epg ->
            var isExpired = false

            val currentTimeInMillis = Clock.instance.currentTime()

            if (isStartTimeNull(startTime)) {
                if (currentTimeInMillis > (epg.endTime ?: 0)) {
                    isExpired = true
                }
            } else {
                if (!epgHandler.isLive(epg)) {
                    if (currentTimeInMillis >= (epg.startTime ?: 0)) {
                        isExpired = true
                    }
                }
            }
            return isExpired
        }
        return true
    }

    private fun isStartTimeNull(startTime: Long?) = startTime == null

    /**
     * Re-arms the scheduler by the same branches as isExpired; a null currentEpg passes a null
     * time to the scheduler.
     */
    fun relaunchRoutines(startTime: Long?, scope: CoroutineScope, event: () -> Unit) {
        if (isStartTimeNull(startTime)) {
            singleTaskScheduler.schedule(currentEpg?.endTime, scope) { event() }
        } else {
            if (currentEpg?.let { epgHandler.isLive(it) } != true) {
                singleTaskScheduler.schedule(currentEpg?.startTime, scope) {
                    event()
                }
            }
        }
    }
}
