/*
 * Measures whether one ad view stays visible long enough, then fetches the content URL once as the
 * view action. attachView stores the view and initFromTracker posts the listener setup onto it.
 * Attaching runs a first check and registers scroll and layout listeners that check again later.
 * Each check runs in the session's own scope: it samples visibility on the main thread, waits
 * measureTime, samples again, and under the mutex turns sessionActive off before tracking. Detach
 * or clear removes the listeners and the ApplicationHooks registration, and clear also cancels the
 * scope.
 */
package com.quanerex.android.viewability.measurement

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.behaviours.FragmentListener
import domain.TrackerRepository
import app.resources4.ApplicationHooks
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import locator.ServiceLocator
import modules.TrackerModule

/**
 * Defaults resolve the repository through a ServiceLocator over TrackerModule and give the scope a
 * fresh Job, so cancelling coroutineContext stops only this session's checks.
 */
internal class ViewAbilityAdSession(
    private val contentURL: String,
    private val adSessionTrackerConfiguration: AdSessionTrackerConfiguration,
    private val trackerRepository: TrackerRepository = ServiceLocator(TrackerModule.provide()).resolve(TrackerRepository::class.java),
    private val dispatchers: CoroutineContext = Dispatchers.Default,
    override val coroutineContext: CoroutineContext = Job() + dispatchers) : FragmentListener, CoroutineScope {
    private var adView: View? = null
    /**
     * Scratch rect handed to isViewVisible on each check; viewVisibility is only called inside
     * withContext(Dispatchers.Main), so checks don't use it concurrently.
     */
    private val visibleRect: Rect = Rect()
    /**
     * Read without the lock as a quick filter and again under it; once false it is never set back
     * to true, so a session tracks at most once.
     */
    private var sessionActive = true
    private val mutex = Mutex()

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        adView?.checkViewability()
    }

    override fun onFragmentAttached(fragment: Fragment?) =
    Unit

    override fun onFragmentDetached(fragment: Fragment?) {
        try {
            adView?.let { adView ->
                if (FragmentManager.findFragment<Fragment>(adView).tag == fragment?.tag) {
                    onViewDetached(adView)
                }
            }
        } catch (e: Throwable) {
            Unit
        }
    }

    // A view that is laid out or shown after the attach check (the pause ad shows once its card
    // loaded) is checked again on the window's next layout, as on a scroll.
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        adView?.checkViewability()
    }

    private fun View.addScrollListener() = viewTreeObserver?.run {
        addOnScrollChangedListener(scrollListener)
        addOnGlobalLayoutListener(layoutListener)
    }

    private fun View.removeScrollListener() = viewTreeObserver?.run {
        removeOnScrollChangedListener(scrollListener)
        removeOnGlobalLayoutListener(layoutListener)
    }

    private fun View.checkViewability() {
        checkViewAbilityAndSendTrack(this)
    }

    private val onViewAttached: (view: View) -> Unit = { view: View ->
        ApplicationHooks.addSessions(this)
        view.checkViewability()
        view.addScrollListener()
    }

    private val onViewDetached: (view: View) -> Unit = { view: View ->
        ApplicationHooks.removeSessions(this)
        view.removeScrollListener()
    }

    /**
     * If the view is visible when checked and still visible after measureTime, the track is sent;
     * if it scrolled out during the wait, nothing is sent and the next scroll or layout starts a
     * fresh check.
     */
    fun checkViewAbilityAndSendTrack(view: View) = launch {
            if (sessionActive && withContext(Dispatchers.Main) { view.viewVisibility() }) {
                delay(adSessionTrackerConfiguration.measureTime)
                // Visibility is sampled again after the delay, before taking the lock
                val visible = withContext(Dispatchers.Main) { view.viewVisibility() }
                mutex.withLock {
                    try {
                        // Overlapping checks can all pass the first test, so only the first to
                        // take the lock with sessionActive still true sends the track.
                        if (sessionActive && visible) {
                            withContext(Dispatchers.Main) { view.removeScrollListener() }
                            sessionActive = false
                            trackerRepository.getResponseViewAction(contentURL)
                            ApplicationHooks.removeSessions(this@ViewAbilityAdSession)
                        }
                    } catch (e: Throwable) {
                        Unit
                    }
                }
            }
        }

    private fun View.viewVisibility() =
        isViewVisible(visibleRect, adSessionTrackerConfiguration.viewPercentage)

    fun clear() {
        coroutineContext.cancel()
        adView?.let { view ->
            view.removeScrollListener()
        }
        ApplicationHooks.removeSessions(this)
        adView = null
    }


    /**
     * The previous view loses its listeners and its registration, but the new view isn't measured
     * until initFromTracker is called.
     */
    fun attachView(view: View){
        adView?.let { it.removeScrollListener() }
        ApplicationHooks.removeSessions(this)
        adView = view
    }

    fun initFromTracker(){
        adView?.let {view: View ->
            view.post { view.addAttachListeners() }
        }
    }

    /**
     * An attached view is measured at once, otherwise on first attach; the detach hook runs
     * when the view later leaves its window.
     */
    private fun View.addAttachListeners(){
        when {
            ViewCompat.isAttachedToWindow(this) -> onViewAttached(this)
            else -> addOnAttachStateChangeListener(AttachListener(this,onViewAttached))
        }
        addOnAttachStateChangeListener(DetachListener(this,onViewDetached))
    }

    private class AttachListener(
        private val hostView: View,
        private val action: (view: View) -> Unit
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(view: View) {
            hostView.removeOnAttachStateChangeListener(this)
            action(view)
        }

        override fun onViewDetachedFromWindow(view: View) = Unit
    }

    private class DetachListener(
        private val hostView: View,
        private val action: (view: View) -> Unit
    ) : View.OnAttachStateChangeListener {

        override fun onViewDetachedFromWindow(view: View) {
            hostView.removeOnAttachStateChangeListener(this)
            action(view)
        }

        override fun onViewAttachedToWindow(view: View) = Unit
    }
}
