/*
 * Declares the playback actions as a sealed family of StoreAction, so a `when` over them can be
 * exhaustive. Commands without data are singletons, and commands that carry a value are data
 * classes, so two actions holding equal values compare equal.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.core.connection.ConnectionState

internal sealed class PlaybackAction : StoreAction() {

    object Play : PlaybackAction()

    object Pause : PlaybackAction()

    object Detach : PlaybackAction()

    object Stop : PlaybackAction()

    object Reset : PlaybackAction()

    data class SetAppInBackground(val isAppInBackground: Boolean) : PlaybackAction()

    data class SetForwardTargetBufferLevel(val level: Double) : PlaybackAction()

    data class SetBackwardTargetBufferLevel(val level: Double) : PlaybackAction()

    data class SetRestartThreshold(val threshold: Double) : PlaybackAction()

    data class SetStartupThreshold(val threshold: Double) : PlaybackAction()

    /**
     * Volumes are plain Int values, and no range is checked here.
     */
    data class SetLocalVolume(val volume: Int) : PlaybackAction()

    data class SetRemoteVolume(val volume: Int) : PlaybackAction()

    data class SetRemoteConnection(
        val remoteConnection: ConnectionState,
    ) : PlaybackAction()
}
