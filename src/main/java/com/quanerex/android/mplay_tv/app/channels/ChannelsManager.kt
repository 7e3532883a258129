/*
 * Keeps one Android TV channel and its program list in line with a featured-content carousel.
 * syncDefaultChannel drives the whole sync: it fetches the carousel once, builds the channel title
 * and subtitle, then finds or creates the channel through resolveChannelId. Next it pushes changed
 * metadata through updateStoredChannel and replaces the channel's programs in ChannelStore.
 * ChannelPreferences holds the state that persists between runs: the stored channel id and the
 * last applied content key. Each non-cancelled run records its outcome in lastSyncResult, which
 * the caller reads after the suspend call returns.
 */
package com.quanerex.android.mplay_tv.app.channels

import android.content.Context
import android.os.Build
import channelmodel.ChannelProgram
import channelmodel.ProgramEntry
import channelprefs.ChannelPreferences
import channelstore.ChannelStore
import com.quanerex.android.mplay_tv.app.common.carousel.data.CarouselDataRepository
import com.quanerex.android.mplay_tv.app.common.data.request.GroupsBodyRequest
import com.quanerex.android.mplay_tv.app.utils.coremetric.UserMonitoring
import kotlinx.coroutines.flow.first
import kotlin.coroutines.cancellation.CancellationException
import programmapper.ProgramMapper
import com.quanerex.android.mplay_tv.R
import siteid.SiteIdResolver

/**
 * Synchronizes the Android TV default channel and its programs.
 *
 * Fetches featured content from the carousel endpoint, maps it to
 * [ProgramEntry] objects, and persists everything through [ChannelStore]
 * and [ChannelPreferences].
 *
 * Instantiated via [ChannelsManagerFactory].
 */
class ChannelsManager(
    private val context: Context,
    private val carouselRepository: CarouselDataRepository,
) {
    private val channelStore = ChannelStore(context)
    private val preferences = ChannelPreferences(context)
    private val programMapper = ProgramMapper()

    /**
     * Marked volatile because the sync may run on a worker thread while the caller reads the field
     * from another thread.
     */
    @Volatile
    var lastSyncResult: SyncResult? = null
        private set

    /**
     * Syncs the default channel and its programs with featured content.
     * Creates the channel if needed, updates metadata when content changes.
     */
    suspend fun syncDefaultChannel(): Result<Unit> {
        // Every path except cancellation, including exceptions, sets lastSyncResult before returning. Failures come
        // back as Result.failure and are never rethrown.
        return try {
            // A failing site-id lookup throws here, before any network or store work, and ends in
            // the generic catch.
            val aggregatingSiteId = getSiteId()
            val channelProgram = ChannelProgram()
            // first() takes only the first emission of the repository flow, so each sync fetches
            // the carousel once.
            val carouselResponse = carouselRepository.getCarousel(
                carouselId = channelProgram.carouselId,
                request = GroupsBodyRequest()
            ).first()

            // A null siteId uses the fixed literal title instead of the formatted string resource.
            val channelTitle = carouselResponse.siteId?.let { siteId ->
                context.getString(R.string.channel_title_format, siteId)
            } ?: "Mercado Play GRATIS: Destacados"

            val channelSubtitle = carouselResponse.siteId?.let { siteId ->
                context.getString(R.string.channel_description_format, siteId)
            } ?: context.getString(R.string.channel_description_default)

            val updatedChannelProgram = channelProgram.copy(
                title = channelTitle,
                subtitle = channelSubtitle
            )

            // The id is read before resolveChannelId runs, because resolveChannelId saves a new id
            // as a side effect.
            val storedIdBeforeResolve = preferences.getStoredChannelId()
            val channelId = resolveChannelId(updatedChannelProgram)
            if (channelId != null) {
                // Only an absent stored id counts as created. A stale id whose channel is gone is
                // replaced by a new channel, yet this flag stays false.
                val wasChannelCreated = storedIdBeforeResolve == null
                updateStoredChannel(channelId, updatedChannelProgram)
                // After updateStoredChannel, this is true whenever the stored key equals the
                // current contentKey, so a key that already matched also gives true. A null key on
                // both sides also compares equal.
                val wasChannelUpdated = preferences.getStoredContentKey() == updatedChannelProgram.contentKey

                // Items the mapper returns null for are dropped, and a null items list gives an
                // empty list.
                val programs = carouselResponse.items?.mapNotNull {
                    programMapper.map(it)
                } ?: emptyList()

                // With no programs, the existing program rows are left untouched. The sync still
                // succeeds, because the channel itself was resolved.
                if (programs.isEmpty()) {
                    lastSyncResult = SyncResult(0, wasChannelCreated, wasChannelUpdated)
                    return Result.success(Unit)
                }

                // replacePrograms reports through its Boolean whether the replacement went
                // through. Only true counts the programs in the result.
                val programsUpdated = channelStore.replacePrograms(channelId, programs)
                if (programsUpdated) {
                    preferences.saveChannelId(channelId)
                    lastSyncResult = SyncResult(programs.size, wasChannelCreated, wasChannelUpdated)

                    // Track metrics for real change events
                    val currentSiteId = getSiteId()
                    val currentAndroidVersion = android.os.Build.VERSION.SDK_INT.toString()
                    if (wasChannelCreated) {
                        UserMonitoring.track(
                            eventName = "mplay.androidtv.channels.channel_created",
                            value = 1L,
                            unit = "count",
                            extra = mapOf(
                                "site_id" to currentSiteId,
                                "android_version" to currentAndroidVersion
                            )
                        )
                    }
                    if (wasChannelUpdated) {
                        UserMonitoring.track(
                            eventName = "mplay.androidtv.channels.channel_updated",
                            value = 1L,
                            unit = "count",
                            extra = mapOf(
                                "site_id" to currentSiteId,
                                "android_version" to currentAndroidVersion
                            )
                        )
                    }

                    Result.success(Unit)
                } else {
                    lastSyncResult = SyncResult(0, wasChannelCreated, wasChannelUpdated)
                    Result.failure(Exception("Failed to update programs"))
                }
            } else {
                lastSyncResult = SyncResult(0, false, false)
                // Reached when no stored channel exists and createChannel returned null.
                Result.failure(Exception("Failed to create channel"))
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of turning into a failed
            // Result.
            throw e
        } catch (e: Exception) {
            lastSyncResult = SyncResult(0, false, false)
            Result.failure(e)
        }
    }

    /**
     * A stored id is reused only while the store still has that channel. Otherwise the id is
     * cleared and a new channel is created, and its id is saved right away.
     */
    private fun resolveChannelId(channelProgram: ChannelProgram): Long? {
        val storedId = preferences.getStoredChannelId()
        if (storedId != null) {
            val existingId = storedId.toLong()
            if (channelStore.hasChannel(existingId)) return existingId
            preferences.clearChannelId()
        }

        return channelStore.createChannel(channelProgram)?.also {
            preferences.saveChannelId(it)
        }
    }

    private fun updateStoredChannel(channelId: Long, channelProgram: ChannelProgram) {
        val storedContentKey = preferences.getStoredContentKey()
        // A null contentKey skips the metadata update entirely.
        val updatedContentKey = channelProgram.contentKey ?: return

        // updateChannel runs only when the key has changed. The key is saved only if the update
        // returned true, so a failed update is tried again on the next sync.
        if (storedContentKey != updatedContentKey &&
            channelStore.updateChannel(channelId, channelProgram)
        ) {
            preferences.saveContentKey(updatedContentKey)
        }
    }

    /**
     * Returns the cached site ID (saving it again) if available, otherwise resolves it directly.
     */
    private fun getSiteId(): String {
        // A cached value is written back through save before it is returned. Only when no cached
        // value exists does the code fall back to resolve.
        val cachedSiteId = SiteIdResolver.cached(context)
        return if (cachedSiteId != null) {
            SiteIdResolver.save(cachedSiteId)
            cachedSiteId
        } else {
            SiteIdResolver.resolve(context)
        }
    }

    /**
     * Result of a sync operation in [ChannelsManager.syncDefaultChannel].
     *
     * @property programsCount Number of programs synced.
     * @property wasChannelCreated Whether a new channel was created.
     * @property wasChannelUpdated Whether the stored content key matches the channel's current one.
     */
    data class SyncResult(
        val programsCount: Int,
        val wasChannelCreated: Boolean,
        val wasChannelUpdated: Boolean
    )
}
