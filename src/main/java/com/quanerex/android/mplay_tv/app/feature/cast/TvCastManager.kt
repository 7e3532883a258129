package com.quanerex.android.mplay_tv.app.feature.cast

import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.DefaultLifecycleObserver
import castplayer.LocalPlayer

/**
 * The cast receiver of the TV app: it follows a lifecycle (started on start, stopped on stop),
 * hands cast intents to the receiver and drives the local player that is set on it.
 */
interface TvCastManager : DefaultLifecycleObserver {
    fun setPlayer(player: LocalPlayer?)
    fun setMediaSessionToken(sessionToken: MediaSessionCompat.Token?)
    fun onNewIntent(intent: Intent): Boolean
}
