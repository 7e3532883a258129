/*
 * Builds an ad card from a template, plays or pauses its video as the card scrolls, and releases
 * the player when it is done. The card inflates its layout and binds player state at construction.
 * If binding fails, it reports the error and hides itself. While attached to a window, it listens
 * to scroll changes, the player callback and fragment sessions. scrollJob holds the one pending
 * visibility check. A player event or detaching from the window stops the scroll listener, clears
 * the callback and releases the player.
 */
package com.quanerex.android.advertising.adn.presentation.player

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.behaviours.FragmentListener
import app.binding2.AdCardBinding
import app.callback.BinaryFunction
import app.brivilix.CrashReporter
import app.resources4.ApplicationHooks
import androidx.fragment.app.findFragment
import app.ui.visibleFraction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.commons.brivilix.TrackableException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PlayerCardView(
    context: Context,
    val adnTemplate: AdnTemplate,
    private val listener: BinaryFunction,
) : FrameLayout(context), ViewTreeObserver.OnScrollChangedListener,
    PlayerCallback, FragmentListener {

    val binding = AdCardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The scope runs on Main, so the delayed check may touch views directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var scrollJob: Job? = null

    private val playerView: PlayerView?
        get() = binding.card.cardView as? PlayerView

    init {
        createPlayerComponent()
    }

    override fun onFragmentAttached(fragment: Fragment?) {
        runCatching {
            fragment ?: return
            // Only the fragment that hosts this view drives playback. runCatching absorbs a throw
            // from findFragment, for example when the view has no host fragment.
            if (findFragment<Fragment>().tag == fragment.tag) {
                playerView?.resumePlayback()
            }
        }
    }

    override fun onFragmentDetached(fragment: Fragment?) {
        runCatching {
            fragment ?: return
            if (findFragment<Fragment>().tag == fragment.tag) {
                playerView?.pausePlayback()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyAccessibility()
        viewTreeObserver.addOnScrollChangedListener(this)
        findPlayerView(binding)?.setPlayerCallback(this)
        ApplicationHooks.addSessions(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnScrollChangedListener(this)
        scrollJob?.cancel()
        scrollJob = null
        // The callback is cleared before the release; both run again after onPlayerEvent, so
        // repeated calls must be tolerated.
        findPlayerView(binding)?.clearPlayerCallback()
        findPlayerView(binding)?.releasePlayer()
        ApplicationHooks.removeSessions(this)
    }

    /**
     * Debounces scroll events: after 500 ms the player plays when the visible
     * share of the card is at least 50, and pauses otherwise.
     */
    override fun onScrollChanged() {
        // Cancelling the previous job means a burst of scrolls gives a single check. For example,
        // events at 0, 200 and 400 ms produce one check at 900 ms.
        scrollJob?.cancel()
        scrollJob = scope.launch {
            delay(500)

            // The view is looked up after the delay. If the card is not a PlayerView, neither
            // branch has any effect.
            val playerView = binding.card.cardView as? PlayerView?
            val fraction = this@PlayerCardView.visibleFraction()

            if (fraction >= 50.0f) {
                playerView?.resumePlayback()
            } else {
                playerView?.pausePlayback()
            }
        }
    }

    /**
     * After this, scrolling no longer resumes or pauses the player. Detaching later repeats these
     * same removals.
     */
    override fun onPlayerEvent() {
        viewTreeObserver.removeOnScrollChangedListener(this)
        findPlayerView(binding)?.clearPlayerCallback()
        findPlayerView(binding)?.releasePlayer()
    }

    fun findPlayerView(binding: AdCardBinding): PlayerView? {
        return binding.card.cardView as? PlayerView
    }

    /**
     * Runs from init, before the view is attached.
     */
    fun createPlayerComponent() {
        runCatching {
            val state = PlayerUi.fromTemplate(adnTemplate)
            PlayerCardBinder.bind(binding, state, listener)
        }.onFailure {
            CrashReporter.recordException(
                TrackableException("Can't create mplay component", it),
            )
            // GONE keeps a card that failed to bind from taking up any layout space.
            visibility = View.GONE
        }
    }

    companion object
}
