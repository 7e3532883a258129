/*
 * Brings the locally stored continue-watching entries into line with the backend's keep-watching
 * carousel, with the backend's data winning. performBidirectionalSync reads every local entry,
 * then fetches the backend list, builds a SyncDiff and writes it back through
 * ContinuationRepository. Backend items pass a progress filter and are mapped to entries whose
 * createdAt values are staggered to keep the backend order. Any local entry not among the kept
 * backend items is deleted, and progress mismatches are only counted as conflicts.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.domain

import reconciliation.ReconciliationResult
import reconciliation.SyncDiff

import com.quanerex.android.mplay_tv.app.common.carousel.data.CarouselDataRepository
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselItemDTO
import com.quanerex.android.mplay_tv.app.common.data.request.GroupsBodyRequest
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import com.quanerex.android.mplay_tv.app.continuewatching.model.SyncStatus
import com.quanerex.android.mplay_tv.app.utils.coremetric.Logger
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes

import app.content.mapping.resolveImageUrl
import app.navigation5.PlayerDeepLink
import app.utils.contenttype.parseContentType
import logging.ErrorLogger

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

import repository.ContinuationRepository
import entity.ContinueWatchingEntry

/**
 * Both repositories are injected, and cwRepository is the only store this class writes to.
 */
class ReconciliationService(
    private val cwRepository: ContinuationRepository,
    private val carouselRepository: CarouselDataRepository
) {

    /**
     * Any failure, including one from the backend fetch, becomes a Failure carrying the exception
     * message, and the success counts come straight from the diff sizes.
     */
    suspend fun performBidirectionalSync(): ReconciliationResult {
        return try {
            // A null result from getAll is treated as no local entries, so nothing can be deleted.
            val localItems = cwRepository.getAll().orEmpty()
            val backendItems = getBackendKeepWatching()

            val diff = computeSyncDiff(localItems, backendItems)
            applyLocalChanges(diff.upserts, diff.deletes)

            ReconciliationResult.Success(
                upserts = diff.upserts.size,
                deletes = diff.deletes.size,
                conflicts = diff.conflicts
            )
        } catch (e: Exception) {
            // The catch on Exception would otherwise swallow coroutine cancellation, so
            // cancellation is rethrown to let it propagate.
            if (e is CancellationException) throw e
            ErrorLogger.getInstance().recordError("CW Reconciliation failed", e)
            ReconciliationResult.Failure("Sync failed: ${e.message}")
        }
    }

    /**
     * Backend state wins: every kept backend item becomes an upsert, whether or not it exists
     * locally.
     */
    private fun computeSyncDiff(
        localItems: List<ContinueWatchingEntry>,
        backendItems: List<CarouselItemDTO>
    ): SyncDiff {

        // Read once, so all staggered timestamps in one pass share the same base.
        val syncTimestamp = System.currentTimeMillis()
        val upserts = mutableListOf<ContinueWatchingEntry>()
        val deletes = mutableListOf<String>()
        var conflicts = 0

        // If two local entries share an id, the later one is the one used for the lookup.
        val localItemsMap = localItems.associateBy { it.id }

        // Process backend items (upserts)
        backendItems.forEachIndexed { index, backendItem ->
            val movieId = backendItem.content?.contentId ?: return@forEachIndexed

            // Keep items with at least 30 seconds watched that are not finished yet
            val watchProgress = backendItem.progress?.elapsedSeconds ?: 0L
            val movieDuration = backendItem.content?.duration ?: 0L

            // Skip if doesn't meet criteria
            if (watchProgress < 30L || movieDuration <= 0L || watchProgress >= movieDuration) {
                return@forEachIndexed
            }

            // The index counts skipped items as well, so gaps can appear: backend item 0 gets
            // syncTimestamp and item 2 gets syncTimestamp minus 2000.
            val lastViewed = syncTimestamp - (index * 1000L) // staggered so the backend order is kept

            val existingLocal = localItemsMap[movieId]

            if(existingLocal == null) {
                upserts.add(backendItem.toContinueWatchingItem(createdAt = lastViewed))
            }else {
                // A conflict is only counted; the backend values still overwrite the local entry
                // below.
                if(isProgressChanged(existingLocal, backendItem)) {
                    conflicts++
                }

                // New entries take the default sortOrder of 1, while an existing entry's sortOrder
                // goes up by one on each sync.
                val updatedItem = backendItem.toContinueWatchingItem(
                    sortOrder= existingLocal.sortOrder + 1,
                    createdAt = lastViewed,
                )
                upserts.add(updatedItem)
            }
        }

        // find deletions
        val backendMovieIds = upserts.map { it.id }.toSet()
        localItems.forEach { localItem ->
            if (localItem.id !in backendMovieIds) {
                deletes.add(localItem.id)
            }
        }

        // The FIFO lists are always empty here.
        return SyncDiff(upserts, deletes,
            fifoInProgress = emptyList(),
            fifoCompleted = emptyList(),
            conflicts = conflicts)
    }

    /**
     * The lastViewedAt set during mapping is replaced with the write time, so the backend order
     * survives only in createdAt and updatedAt.
     */
    private suspend fun applyLocalChanges(
        upserts: List<ContinueWatchingEntry>,
        deletes: List<String>
    ) {
        // Upserts run before deletes. The two never share an id, because deletes only hold ids
        // missing from the kept backend items.
        upserts.forEach { item ->
            cwRepository.upsert(item.copy(lastViewedAt = System.currentTimeMillis(), syncStatus = SyncStatus.SYNCED))
        }
        deletes.forEach { movieId ->
            cwRepository.delete(movieId)
        }
    }

    /**
     * first() takes only the first emission, and null items turn into an empty list, which makes
     * every local entry a delete.
     */
    private suspend fun getBackendKeepWatching(): List<CarouselItemDTO> {
        return try {
            // If this call fails, the error is logged and rethrown, so the sync ends as a failure
            // and no local entry is deleted.
            carouselRepository.getCarousel("keep-watching", GroupsBodyRequest(), 30).first().items ?: emptyList()
        } catch (e: Exception) {
            Logger.logError("ReconciliationService", "Failed to get backend keep-watching: ${e.message} - ${e.stackTraceToString()}")
            throw e
        }
    }

    /**
     * Example: a local position of 45000 ms and a backend progress of 45 s (45 × 1000 = 45000) are
     * equal, so no conflict is counted.
     */
    private fun isProgressChanged(local: ContinueWatchingEntry, backend: CarouselItemDTO): Boolean {
        val localProgress = local.model.playbackPositionTime
        val backendProgress = (backend.progress?.elapsedSeconds ?: 0L) * 1000

        return localProgress != backendProgress
    }

    /**
     * When this is called from computeSyncDiff, contentId has already been checked to be non-null,
     * so the empty-item fallback is not taken there.
     */
    private fun CarouselItemDTO.toContinueWatchingItem(
        sortOrder: Int = 1,
        createdAt: Long = System.currentTimeMillis()

    ): ContinueWatchingEntry {
        val contentDTO = content ?: return createEmptyItem()
        val id = contentDTO.contentId ?: return createEmptyItem()

        return ContinueWatchingEntry(
            id = id,
            model = this.toContinueWatchingModel(createdAt),
            lastViewedAt = System.currentTimeMillis(),
            createdAt = createdAt,
            updatedAt = createdAt,
            syncStatus = SyncStatus.SYNCED,
            sortOrder = sortOrder
        )
    }

    /**
     * Example: 120 s of progress on a 1800 s title is stored as 120000 and 1800000 ms.
     */
    private fun CarouselItemDTO.toContinueWatchingModel(createdAt: Long): ContinueWatchingModel {
        val contentDTO = this.content
        val watchProgressSeconds = this.progress?.elapsedSeconds ?: 0L
        val movieDurationSeconds = contentDTO?.duration ?: 0L
        // the backend sends seconds, the model keeps milliseconds
        val watchProgress = watchProgressSeconds * 1000
        // The duration is stored in milliseconds. It is the full length, not the
        // length minus progress.
        val movieDuration = movieDurationSeconds * 1000
        val episodeDTO = this.progress?.episode

        // MOVIE is used when the type is missing or cannot be parsed.
        val contentType = contentDTO?.type?.parseContentType() ?: ContentTypes.MOVIE

        // The poster falls back from the resolved horizontal image, to the first image's url, to
        // an empty string.
        val posterImage = contentDTO?.images?.let { images ->
            resolveImageUrl(
                images,
                MPlayImageType.HORIZONTAL_POSTER,
                contentType,
                MPlayImagesResolution.C
            )
        } ?: contentDTO?.images?.firstOrNull()?.url ?: ""

        // The API's type is lowercase; the queue keeps the type's name as the player's entries do.
        return ContinueWatchingModel(
            contentId = contentDTO?.contentId ?: "",
            contentType = contentDTO?.type?.uppercase() ?: "UNKNOWN",
            name = contentDTO?.title ?: contentDTO?.description ?: "",
            posterImageUrl = posterImage,
            actionLink = PlayerDeepLink.buildPlayerUrl(
                contentDTO?.contentId,
                posterImage,
                contentDTO?.type?.uppercase(),
                watchProgress
            ),
            playbackUrl = "",
            duration = movieDuration,
            playbackPositionTime = watchProgress,
            rating = contentDTO?.rating?.ageClassification ?: "",
            seasonNumber = episodeDTO?.seasonIndex?.toString() ?: "",
            episodeNumber = episodeDTO?.index?.toIntOrNull() ?: 0,
            showTitle = contentDTO?.title ?: "",
            lastEngagementTimeMillis = createdAt
        )
    }

    /**
     * Produces an entry with an empty id and blank model fields, and every other field is left at
     * its default.
     */
    private fun createEmptyItem(): ContinueWatchingEntry {
        return ContinueWatchingEntry(
            id = "",
            model = ContinueWatchingModel(
                contentId = "",
                contentType = "",
                name = "",
                posterImageUrl = "",
                actionLink = "",
                playbackUrl = "",
                duration = 0,
                playbackPositionTime = 0,
                rating = ""
            )
        )
    }

    companion object
}
