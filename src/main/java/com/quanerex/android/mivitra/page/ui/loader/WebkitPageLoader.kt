/*
 * Shows a timed placeholder over a page until its content is ready. startLoader first shows a
 * transparent view, then after 400 ms switches to a skeleton or a spinner and holds it for at
 * least 600 ms. Both timers are coroutines on the main dispatcher, and they move a shared state
 * that notifyIfReady checks. Once a content-ready callback is registered and the state allows
 * stopping, finishLoading runs the callback, hides the loader and releases the skeleton component.
 * Call enableSkeleton before the switch so that the skeleton is chosen.
 */
package com.quanerex.android.mivitra.page.ui.loader

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate
import com.quanerex.android.jaltebex.progress.size.AndesProgressSize
import com.quanerex.android.mivitra.component.WebkitComponentView
import app.webkit.config.WebkitComponentAppConfig
import app.interceptor.ComponentInterceptors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import webkit2.WebkitErrorHandler
import webkit2.WebkitPrefetchHeaders
import app.bridge.invoke.WebkitComponentConfigBuilder
import app.bridge.invoke.WebkitConfigManager

class WebkitPageLoader(
    private val componentId: String?,
    private val context: Context,
) : FrameLayout(context) {

    private val scope = CoroutineScope(Dispatchers.Main)
    val appConfig: WebkitComponentAppConfig = WebkitConfigManager.getInstance()

    private val spinnerView = AndesProgressIndicatorIndeterminate(context)

    // Re-applies the look and feel and restarts the indicator every time it is shown.
    private val spinner: AndesProgressIndicatorIndeterminate
        get() {
            // When no provider is configured, restyling is off.
            spinnerView.restyleLookAndFeel = appConfig.restylingMigrationManagerProvider?.invoke() ?: false
            spinnerView.size = AndesProgressSize.LARGE
            spinnerView.start()
            return spinnerView
        }

    private val emptyView: View by lazy { createEmptyView() }

    /**
     * This is built and starts loading as soon as the loader is constructed, so a skeleton can be
     * ready by the time it is shown.
     */
    private var componentView: WebkitComponentView? = getComponentView()

    private var useSkeleton: Boolean = false
    private var loadingView: View? = null
    private var startJob: Job? = null
    private var changeJob: Job? = null
    private var state: PageLoaderState = PageLoaderState.LOADER_DID_NOT_STARTED
    private var onContentReady: (() -> Unit)? = null

    private fun getComponentView(): WebkitComponentView? {
        // With no id there is no skeleton, and showLoader(SKELETON) then adds nothing.
        if (componentId.isNullOrEmpty()) return null
        return WebkitComponentView(context).apply {
            setup { configureComponent(this) }
            loadUrl(componentId)
        }
    }

    private fun createEmptyView(): View {
        return View(context).apply {
            setBackgroundColor(0x00000000)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }
    }

    private fun configureComponent(setup: WebkitComponentConfigBuilder) {
        // The component's own spinner stays off, and failures go through an error handler tied to
        // this loader.
        setup.loadingSpinnerEnabled = false
        val prefetchHeaders = listOf(WebkitPrefetchHeaders())
        val errorHandlers = listOf(WebkitErrorHandler(this))
        setup.interceptors = ComponentInterceptors(interceptors = errorHandlers, prefetchComponentHeaders = prefetchHeaders)
    }

    private fun setOnContentReady(completion: () -> Unit) {
        onContentReady = completion
        notifyIfReady()
    }

    private fun setState(newState: PageLoaderState) {
        state = newState
        notifyIfReady()
    }

    fun showView(view: View?) {
        // A null view leaves the views already added in place.
        if (view == null) return
        // The view is removed from its old parent first, because addView throws for a view that
        // already has a parent.
        detachFromParent(view)
        addView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        loadingView = view
    }

    fun showLoader(type: PageLoaderType) {
        when (type) {
            PageLoaderType.EMPTY -> showView(emptyView)
            PageLoaderType.SPINNER -> showView(spinner)
            PageLoaderType.SKELETON -> showView(componentView)
        }
    }

    fun changeLoaderType() {
        showLoader(if (useSkeleton) PageLoaderType.SKELETON else PageLoaderType.SPINNER)
        // Cancelling the old timer means a repeated call restarts the 600 ms minimum instead of
        // running two timers.
        changeJob?.cancel()
        changeJob = scope.launch {
            setState(PageLoaderState.LOADER_RUNNING)
            delay(600)
            setState(PageLoaderState.LOADER_CAN_STOP)
        }
    }

    fun setContentReadyCallback(completion: () -> Unit) {
        setOnContentReady(completion)
    }

    fun enableSkeleton() {
        useSkeleton = true
    }

    fun detachFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun notifyIfReady() {
        // Content that is ready during the first 400 ms (state still LOADER_DID_NOT_STARTED)
        // finishes at once. While LOADER_RUNNING, finishing waits until the 600 ms timer sets
        // LOADER_CAN_STOP.
        if (
            (state == PageLoaderState.LOADER_CAN_STOP || state == PageLoaderState.LOADER_DID_NOT_STARTED) &&
            onContentReady != null
        ) {
            finishLoading()
        }
    }

    fun startLoader() {
        showLoader(PageLoaderType.EMPTY)
        // Cancelling here means repeated starts restart the 400 ms delay instead of stacking
        // switches.
        startJob?.cancel()
        startJob = scope.launch {
            // For example, if content is ready at 300 ms, notifyIfReady has already finished
            // loading and cancelled this job before the switch.
            delay(400)
            changeLoaderType()
        }
    }

    fun finishLoading() {
        onContentReady?.invoke()
        visibility = GONE
        // The skeleton component is destroyed and dropped so that it cannot be shown again.
        componentView?.onDestroy()
        componentView = null
        startJob?.cancel()
        changeJob?.cancel()
    }

    companion object
}
