package com.bitmovin.player.core.cast

import com.bitmovin.player.base.internal.util.ScopeProvider
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Wrapper around [MediaQueue] to provide a channel backed by coroutines.
 */
internal class MediaQueueWrapper(
    private val mediaQueue: MediaQueue,
    private val scopeProvider: ScopeProvider,
) : MediaQueue.Callback(),
    CastChannel {

    private val scope = scopeProvider.createMainScope(debugName = "MediaQueueWrapper")
    /**
     * This is a rendezvous channel. Each send suspends until a readAt call receives it.
     */
    private val itemUpdateChannel = Channel<Int>()

    init {
        mediaQueue.registerCallback(this)
    }

    override fun close() {
        release()
    }

    override fun itemsUpdatedAtIndexes(indexes: IntArray) {
        // The callback cannot suspend, so the indexes are sent from a coroutine, in order.
        scope.launch {
            indexes.forEach {
                itemUpdateChannel.send(it)
            }
        }
    }

    override fun getSize(): Int {
        return mediaQueue.itemCount
    }

    /**
     * Closing the channel makes a waiting readAt fail in receive. Cancelling the scope drops any
     * sends still pending.
     */
    fun release() {
        mediaQueue.unregisterCallback(this)
        itemUpdateChannel.close()
        scope.cancel()
    }

    /**
     * This runs on the main dispatcher. An index outside the queue returns null at once instead of
     * waiting for an update that may never come.
     */
    override suspend fun readAt(index: Int): MediaQueueItem? = withContext(scopeProvider.dispatchers.main) {
        mediaQueue.getItemAtIndex(index) ?: run {
            if (index < 0 || index >= mediaQueue.itemCount) {
                return@withContext null
            }

            // item insertion is asynchronous
            // so we need to wait for the item to be inserted or for media queue to be loaded.
            while (itemUpdateChannel.receive() != index) {
                // prevent infinite backing off loop
                yield()
            }

            // since the updateChannel is a Rendezvous channel, we may not be able to
            // tell if we have received the specific update
            // for the index we wanted. Thus, we always have to try to fetch it
            return@withContext mediaQueue.getItemAtIndex(index)
        }
    }

    override fun mediaQueueChanged() {}

    override fun itemsRemovedAtIndexes(indexes: IntArray) {}
    override fun itemsInsertedInRange(insertIndex: Int, insertCount: Int) {}
    override fun mediaQueueWillChange() {}
    override fun itemsReloaded() {}
}
