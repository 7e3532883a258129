/*
 * Exposes an ad item's status as a flow that first emits the current status and then each change,
 * and removes its listener when collection stops.
 */
package com.bitmovin.player.core.ads2

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun AdItemState.statusFlow(): Flow<AdItemStatus> = callbackFlow {
    trySendBlocking(status)

    val listener = object : AdStatusListener {
        override fun onStatusChanged(adItemState: AdItemState, status: AdItemStatus) {
            trySendBlocking(status)
        }
    }

    addStatusListener(listener)

    awaitClose {
        removeStatusListener(listener)
    }
}
