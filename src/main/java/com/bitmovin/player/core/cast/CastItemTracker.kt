package com.bitmovin.player.core.cast

import com.bitmovin.player.core.playback.PlayerSource
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.properties.Delegates

internal class CastItemTracker(
    private val castSourcesMapper: SourceRegistry,
    private val castSourcesManager: TrackListenerRegistry,
) : CastSessionListener2 {
    /**
     * The source change is forwarded only when the mapper is non-empty and the item id actually
     * changed; otherwise it is held until onMappingChanged.
     */
    private var currentItemId: Int? by Delegates.observable<Int?>(null) { _, old, new ->
        val empty = castSourcesMapper.isEmpty()
        if (old != new && !empty) {
            pendingMappingUpdate = false
            // A null id maps to -1, so a cleared item still resolves through getSource.
            val source = castSourcesMapper.getSource(new ?: -1)
            castSourcesManager.addListener(source)
        } else {
            // Held only while the mapper is empty, to be released when the mapping changes.
            pendingMappingUpdate = empty
        }
    }

    val currentSource: PlayerSource
        get() = castSourcesMapper.getSource(currentItemId ?: -1)

    private var pendingMappingUpdate = false

    private var lastSyncedItemIndex: Int = -1

    init {
        castSourcesMapper.registerCallback(::onMappingChanged)
    }

    fun onMappingChanged() {
        // Forward the source change that was held back in the currentItemId observer
        if (!castSourcesMapper.isEmpty() && pendingMappingUpdate) {
            pendingMappingUpdate = false
            castSourcesManager.addListener(currentSource)
        }
    }

    /**
     * The pending flag is cleared before the id is nulled; the observer may then set it again if
     * the mapper is empty.
     */
    override fun reset() {
        pendingMappingUpdate = false
        currentItemId = null
        lastSyncedItemIndex = -1
    }

    override fun attachClient(client: RemoteMediaClient?) {
        // A null client or status leaves the current item id as null.
        currentItemId = client?.mediaStatus?.currentItemId
    }
}
