/*
 * Saves a viewer's continue-watching progress in a local cache and then asks a scheduler to upload
 * it. Both public entry points copy the model with a recalculated position and player link, write
 * it through saveContinueWatchingToQueue, and end by calling scheduleUpload. The finish path first
 * deletes the keyed entry and also triggers a sync. After each insert, maintainQueueSize reads all
 * cached entries and deletes up to two of them: the lowest entityId once more than 20 exist, and
 * the lowest entityId among entries sharing the key when their engagement times differ by more
 * than 30000.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.domain

import android.content.Context
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import com.quanerex.android.mplay_tv.app.continuewatching.worker.CWUtils
import weltemex.ContinuationUploadScheduler
import app.continuewatching.ContinueWatchingEntity
import app.navigation5.PlayerDeepLink
import app.repository.CacheRepository
import kotlin.math.abs

class QueueContinueWatchingUseCase(
    private val cwRepository: CacheRepository,
    private val continueWatchingFactory: ContinuationUploadScheduler,
    private val context: Context
) {
    /**
     * A null profileId returns before the cache or scheduler is touched. A null model deletes the
     * entry keyed by profileId, and the upload is still scheduled.
     */
    suspend fun queue(continueWatchingModel: ContinueWatchingModel?, profileId: String?, currentPosition: Long?) {
        if (profileId == null) {
            return
        }
        val cwModel = if (continueWatchingModel != null) {
            copyWithWatchTime(continueWatchingModel, currentPosition)
        } else {
            null
        }
        saveContinueWatchingToQueue(cwModel, profileId)
        continueWatchingFactory.scheduleUpload()
    }

    /**
     * Unlike queue, this needs the model, its contentId and profileId all to be non-null, and it
     * keys the saved entry by contentId rather than profileId.
     */
    suspend fun queueFinishShow(continueWatchingModel: ContinueWatchingModel?, profileId: String?, currentPosition: Long?) {
        val contentId = continueWatchingModel?.contentId

        if (continueWatchingModel == null || contentId == null || profileId == null) {
            return
        }
        // calculate watch time at the end of show
        val cwModel = copyWithWatchTime(continueWatchingModel, currentPosition)
        // The delete keyed by profileId runs before the insert keyed by contentId. When the two
        // strings match, the old row is gone before the new one is written.
        removeFromQueue(profileId)
        saveContinueWatchingToQueue(cwModel, contentId)
        CWUtils.syncContinuationWatching(context)
        continueWatchingFactory.scheduleUpload()
    }

    private fun copyWithWatchTime(model: ContinueWatchingModel, currentPosition: Long?): ContinueWatchingModel {
        val updatedModel = model.copy()
        // With a null position, the copy keeps the original actionLink and playbackPositionTime.
        if (currentPosition != null) {
            // The position is scaled by 1000, so 75 becomes 75000, and that one value goes into
            // both the deep link and playbackPositionTime.
            val playBackPositionTime = currentPosition * 1000
            updatedModel.actionLink = PlayerDeepLink.buildPlayerUrl(model.contentId, updatedModel.posterImageUrl, updatedModel.contentType, playBackPositionTime)
            updatedModel.playbackPositionTime = playBackPositionTime
        }
        return updatedModel
    }

    private suspend fun maintainQueueSize(profileId: String) {
        val allEntries = cwRepository.getEntries() ?: return

        val entriesToDelete = mutableListOf<ContinueWatchingEntity>()

        // Rule 1: If count > 20, delete oldest by entityId
        val oldestToDelete = findOldestWhenOverCapacity(allEntries)
        if (oldestToDelete != null) {
            entriesToDelete.add(oldestToDelete)
        }

        // Rule 2: If 2 entries with same contentId and different entityId,
        // will only delete oldest entityId if timestamp diff > 30000
        val oldestWithSameContentId = findOldestEntry(allEntries, profileId)
        if (oldestWithSameContentId != null) {
            // Check timestamp difference with another entry of the same content
            val newestWithSameContentId = allEntries.firstOrNull {
                it.contentId == profileId && it.entityId != oldestWithSameContentId.entityId
            }

            if (newestWithSameContentId != null) {
                val timeDiffSeconds =
                    abs(newestWithSameContentId.cwData.lastEngagementTimeMillis - oldestWithSameContentId.cwData.lastEngagementTimeMillis)

                // The check uses the absolute difference of two lastEngagementTimeMillis values.
                // For example, 1000 and 40000 differ by 39000, which exceeds 30000, so the older
                // entry is queued for deletion.
                if (timeDiffSeconds > 30000) {
                    entriesToDelete.add(oldestWithSameContentId)
                }
            }
        }

        // Delete collected entries
        if (entriesToDelete.isNotEmpty()) {
            // If both rules pick the same entity, it appears twice in the list handed to
            // deleteEntries.
            cwRepository.deleteEntries(entriesToDelete)
        }
    }

    private fun findOldestWhenOverCapacity(allEntries: List<ContinueWatchingEntity>): ContinueWatchingEntity? {
        if (allEntries.size <= 20) return null
        // The smallest entityId counts as the oldest. This rule picks only one entry per call, so
        // a cache of 22 is reduced by at most one here.
        return allEntries.minByOrNull { it.entityId }
    }

    private fun findOldestEntry(allEntries: List<ContinueWatchingEntity>, profileId: String): ContinueWatchingEntity? {
        val contentIdEntries = allEntries.filter { it.contentId == profileId }

        // Zero or one match means there is no duplicate to prune.
        if (contentIdEntries.size <= 1) return null

        return contentIdEntries.minByOrNull { it.entityId }
    }

    private suspend fun removeFromQueue(profileId: String) {
        cwRepository.deleteEntry(profileId)
    }

    private suspend fun saveContinueWatchingToQueue(
        continueWatchingModel: ContinueWatchingModel?,
        profileId: String
    ) {
        if (continueWatchingModel == null) {
            removeFromQueue(profileId)
            return
        }
        // The profileId argument becomes the entity's contentId. It is the same string later
        // passed to deleteEntry and compared against contentId in maintainQueueSize.
        val entity = ContinueWatchingEntity(
            contentId = profileId,
            cwData = continueWatchingModel
        )
        cwRepository.insertEntry(entity)
        // Pruning runs after the insert, so the new entity counts toward the 20-entry limit.
        maintainQueueSize(profileId)
    }

    companion object
}
