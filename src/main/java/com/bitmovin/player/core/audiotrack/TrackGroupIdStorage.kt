/*
 * Hands out sequential string ids to track groups and maps ids back to their groups.
 */
package com.bitmovin.player.core.audiotrack

import media.NavigationFactory

internal class TrackGroupIdStorage : SourceConverter {

    private var nextId: Int = 0
    private val idFactory: () -> String = { nextId++.toString() }
    private val idsByGroup = mutableMapOf<NavigationFactory, String>()

    override fun getSourceName(trackGroup: NavigationFactory): String {
        // The first request for a group assigns "0", the next new group "1", and so on; later
        // requests for the same group return its existing id.
        return idsByGroup.getOrPut(trackGroup) { idFactory() }
    }

    override fun createSource(trackId: String): NavigationFactory? {
        return idsByGroup.entries.find { it.value == trackId }?.key
    }
}
