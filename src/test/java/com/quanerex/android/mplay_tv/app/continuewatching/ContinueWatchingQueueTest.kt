/*
 * Works directly on ContinueWatchingModule's queue use case and repository, backed by the Room
 * table, and uses CWUtils to publish to the launcher. The first test queues an episode and a
 * movie, then checks the stored order, the conversion of seconds to milliseconds and the built
 * player link. It then publishes and compares the cluster with the stored entries. Removing both
 * entries and publishing again must leave no cluster. The second test queues 21 entries to hit the
 * cap.
 */
package com.quanerex.android.mplay_tv.app.continuewatching

import app.continuewatching2.ContinueWatchingModule
import com.google.android.engage.service.AppEngagePublishClient
import com.google.android.engage.video.datamodel.MovieEntity
import com.google.android.engage.video.datamodel.TvEpisodeEntity
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import com.quanerex.android.mplay_tv.app.continuewatching.worker.CWUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The player's progress goes into the device's continue-watching queue (the Room table), which
 * is published to the launcher as the continuation cluster; the queue keeps 20 entries at most.
 */
@RunWith(RobolectricTestRunner::class)
class ContinueWatchingQueueTest {
    private val context = RuntimeEnvironment.getApplication()
    private val module = ContinueWatchingModule()

    /**
     * Builds a fixed episode model where only the id and type vary. actionLink starts empty, so
     * the player link checked later must be built while queuing.
     */
    private fun model(id: String, type: String = "EPISODE") = ContinueWatchingModel(
        contentId = id, contentType = type, name = "Name of $id", posterImageUrl = "https://img.example/$id.jpg",
        actionLink = "", playbackUrl = "https://media.example/$id/manifest.mpd", duration = 2_760_000,
        playbackPositionTime = 0, rating = "16", episodeNumber = 2, seasonNumber = "2", showTitle = "Show"
    )

    @Test
    fun progressIsQueuedWithItsPlayerLinkAndPublishedToTheLauncher() = runBlocking(Dispatchers.IO) {
        // The third argument is the position in seconds: 95 is stored below as 95_000 ms.
        module.provideQueueUseCase(context).queue(model("mla-trending-2-s2e2"), "mla-trending-2-s2e2", 95)
        module.provideQueueUseCase(context).queue(model("mla-movie-1", "MOVIE"), "mla-movie-1", 10)

        val stored = module.getRepository(context).getEntries().orEmpty()
        // Entries come back newest first, so the movie, queued second, comes before the episode.
        assertEquals(listOf("mla-movie-1", "mla-trending-2-s2e2"), stored.map { it.contentId })
        val episode = stored.last().cwData
        assertEquals(95_000L, episode.playbackPositionTime)
        assertTrue(episode.actionLink.startsWith("mplay-tv://player?contentId=mla-trending-2-s2e2&"))
        assertTrue(episode.actionLink.contains("&playbackProgress=95000"))

        // Publishing reads the stored queue, so the cluster keeps its order: the movie at 0 and
        // the episode at 1.
        CWUtils.syncContinuationWatching(context)
        val published = AppEngagePublishClient.getPublishedContinuationCluster()!!.entities
        assertTrue(published[0] is MovieEntity)
        val tvEpisode = published[1] as TvEpisodeEntity
        assertEquals(95_000L, tvEpisode.lastPlayBackPositionTimeMillis)
        // The launcher gets the stored link unchanged, as the entity's only platform playback uri.
        assertEquals(episode.actionLink, tvEpisode.platformSpecificPlaybackUris.single().actionUri.toString())

        // A content played to its end is queued as null: its entry goes, and so does the cluster.
        module.provideQueueUseCase(context).queue(null, "mla-trending-2-s2e2", 2760)
        module.provideQueueUseCase(context).queue(null, "mla-movie-1", 100)
        CWUtils.syncContinuationWatching(context)
        // When the queue is empty, publishing leaves no cluster at all rather than an empty one.
        assertNull(AppEngagePublishClient.getPublishedContinuationCluster())
    }

    @Test
    fun theQueueDropsItsOldestEntryPastTwenty() = runBlocking(Dispatchers.IO) {
        val queue = module.provideQueueUseCase(context)
        // Queues ids content-1 to content-21, one entry each, at positions 1 to 21 s; the 21st
        // insert takes the count past 20.
        for (i in 1..21) queue.queue(model("content-$i"), "content-$i", i.toLong())
        val ids = module.getRepository(context).getEntries().orEmpty().map { it.contentId }
        assertEquals(20, ids.size)
        // content-21, the last one queued, is first, and content-1, the oldest, is the one
        // dropped.
        assertEquals("content-21", ids.first())
        assertTrue("content-1" !in ids)
    }
}
