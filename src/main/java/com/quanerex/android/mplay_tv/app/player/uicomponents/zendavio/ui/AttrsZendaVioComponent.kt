/*
 * Holds the optional track playback listener handed to the pause-ad component.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.zendavio.ui

import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener

data class AttrsZendaVioComponent(val trackPlaybackListener: TrackPlaybackListener?)
