/*
 * Shows a poster image from the current source's config until content plays, then hides it. Source
 * load and playlist transition events start a poster load on the main scope, and each load cancels
 * the one before it. Playing outside ads, Seeked, TimeShifted and AdStarted hide the poster unless
 * the source marks it persistent. setPlayer moves these listeners between players and applies the
 * state of a player that is already loaded or playing; dispose detaches the listeners and cancels
 * the scope.
 */
package com.bitmovin.player.ui.web.ad

import android.view.View
import android.widget.ImageView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.on
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.ui.web.assets.BitmapLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Manages showing / hiding the poster image according to player state.
 */
class PosterController(
    scopeProvider: ScopeProvider,
    private val posterImageView: ImageView,
    player: Player?,
) : Disposable {
    var player: Player? = null
        private set
    private var posterJob: Job? = null
    private var posterPersistent = false
    private val scope = scopeProvider.createMainScope()

    private val playingListener: (PlayerEvent.Playing) -> Unit = { this.player?.also { onPlayerPlaying(it) } }

    private val playlistTransitionListener: (PlayerEvent.PlaylistTransition) -> Unit = { event ->
        applyPosterSource(event.to.config)
    }

    private val sourceLoadListener: (SourceEvent.Load) -> Unit = { event -> applyPosterSource(event.source.config) }

    private val eventListener: (Event) -> Unit = { clearPoster() }

    init {
        setPlayer(player)
        posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        posterImageView.visibility = View.VISIBLE
    }

    private fun clearPoster() {
        // A persistent poster is not hidden by play, seek, time shift or ad start events.
        if (posterPersistent) {
            return
        }
        posterJob?.cancel()
        posterImageView.visibility = View.INVISIBLE
    }

    override fun dispose() {
        setPlayer(null)
        posterJob?.cancel()
        scope.cancel()
    }

    fun setPlayer(player: Player?) {
        this.player?.run {
            off(sourceLoadListener)
            off(playingListener)
            off(playlistTransitionListener)
            off(eventListener)
        }

        player?.run {
            on(sourceLoadListener)
            on(playlistTransitionListener)
            on(playingListener)
            on<PlayerEvent.Seeked>(eventListener)
            on<PlayerEvent.TimeShifted>(eventListener)
            on<PlayerEvent.AdStarted>(eventListener)
            // A source that was loaded before attaching gets its poster right away instead of
            // waiting for the next Load event.
            source?.also { source -> applyPosterSource(source.config) }
            if (isPlaying) {
                // Passes the argument because the player field is only updated below.
                onPlayerPlaying(player)
            }
        }
        this.player = player
    }

    private fun onPlayerPlaying(player: Player) {
        if (player.isAd) {
            return
        }
        clearPoster()
    }

    private fun applyPosterSource(sourceConfig: SourceConfig) {
        val posterSource = sourceConfig.posterSource
        if (posterSource != null) {
            loadPoster(posterSource, sourceConfig.isPosterPersistent)
        } else {
            posterImageView.visibility = View.INVISIBLE
        }
    }

    fun loadPoster(posterSource: String?, posterPersistent: Boolean) {
        // The flag is stored even when posterSource is null; in that case no load starts and the
        // view is left untouched.
        this.posterPersistent = posterPersistent
        posterSource?.also { launchPosterLoad(it) }
    }

    private fun launchPosterLoad(posterSource: String) {
        val imageView = posterImageView
        // Cancelling first keeps an older, slower load from overwriting a newer poster.
        posterJob?.cancel()
        posterJob =
            scope.launch {
                val assets = imageView.resources.assets
                val bitmap = BitmapLoader.loadBitmap(assets, posterSource)
                // Skips the view update if the job was cancelled while loading, for example by
                // clearPoster, a newer load or dispose.
                if (!isActive) {
                    return@launch
                }
                imageView.setImageBitmap(bitmap)
                // A failed load, which gives a null bitmap, hides the view instead of showing an
                // empty one.
                imageView.visibility = if (bitmap != null) View.VISIBLE else View.INVISIBLE
            }
    }
}
