/*
 * Controls which of the page's views is visible: the web or component content, a loader, an
 * empty-state container, an error area and the swipe-refresh spinner. render maps each PageState
 * to one show method, and that method toggles the views for that state. The skeleton flag, read
 * once at construction, decides between toggling these views directly and handing off to a
 * WebkitPageLoader, whose finishLoading callback then shows or hides the content views. Background
 * colors come from query params, parsed as hex or resolved by name, and are applied to the root
 * and to each attached content view.
 */
package com.quanerex.android.mivitra.page.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate
import com.quanerex.android.mivitra.component.WebkitComponentView
import com.quanerex.android.mivitra.core.WebErrorCallback
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.page.config.pageinterceptors.ErrorScreenInterceptor
import com.quanerex.android.mivitra.page.ui.loader.WebkitPageLoader
import com.quanerex.android.mivitra.utils.ResourceViewBinder
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import app.bridge.invoke.WebkitConfigManager
import databinding.PageBinding
import app.emptystate.BaseEmptyState
import app.webkit4.WebkitErrorConfig
import errorscreen.ErrorListFragment
import errorscreen.RetryClickProvider
import net.oblafen.FeatureFlags
import params.QueryParams
import resources2.ViewIds
import app.snackbar.ErrorSnackbarConfig
import tracking5.WebKitTracker
import utils.isHexColorCode
import viewutils.hide
import viewutils.resolveColor
import viewutils.show

/**
 * UI holder for a full webkit page.
 *
 * Owns all [View] instances for the page and exposes helpers to display
 * error screens, loading screens, and snackbars.
 */

internal class WebkitPageView(
    private val binding: PageBinding,
    private val fragmentManager: FragmentManager,
    private val webkitErrorConfig: WebkitErrorConfig,
    private val pageMeliDataTracker: WebKitTracker,
    interceptor: ErrorScreenInterceptor?,
    private val queryParamsProvider: QueryParams,
) : PageEventListener {

    /**
     * Each view lookup is lazy and typed nullable, so every use below goes through a safe call and
     * a missing view is skipped.
     */
    private val toolbar: MeliToolbar? by lazy { binding.toolbar }
    private val progressIndicator: AndesProgressIndicatorIndeterminate? by lazy { binding.progressIndicator }
    private val swipeRefresh: SwipeRefreshLayout? by lazy { binding.swipeRefresh }
    private val webViewContainer: FrameLayout? by lazy { binding.errorContainer }
    private val image : ImageView? by lazy { binding.image }
    private val relativeContainer: RelativeLayout? by lazy { binding.relativeContainer }
    private val frameContainer: FrameLayout? by lazy { binding.frameContainer }
    var webView: WebKitView? = null
        private set
    var componentView: WebkitComponentView? = null
        private set
    private var toolbarListener: RetryClickProvider? = null
    private val featureFlags = FeatureFlags()
    /**
     * Lazy, so the loader is built only when first touched; outside skeleton mode none of the
     * paths below reach it.
     */
    private val pageLoader: WebkitPageLoader by lazy {
        WebkitPageLoader(queryParamsProvider.loaderType, binding.root.context)
    }
    private var isNativeRendered: Boolean = false

    val root: View
        get() = binding.root

    init {
        ResourceViewBinder.detachResource("andes_ui_arrow_left_24")
        // The query-param color is applied first; when the fragment-background flag is on, the
        // resource set next replaces it on the root.
        parseColor(queryParamsProvider.backgroundColor)?.let(binding.root::setBackgroundColor)
        if (featureFlags.isFragmentBackgroundEnabled) {
            binding.root.setBackgroundResource(assets.R.color.webkit_page_fragment_background)
        }

        // Read only once here, so a later flag change does not switch how loading and content are
        // displayed.
        isNativeRendered = featureFlags.isSkeletonEnabled()
        if (isNativeRendered) (binding.root as ViewGroup).addView(pageLoader)
    }

    /**
     * If the container has no context, no new WebKitView is made and webView keeps its prior
     * value. The toolbar is hidden either way, which later lets showError place the back arrow.
     */
    fun attachWebView(webKitViewListener: WebErrorCallback) {
        binding.webkitView.context?.let {
            webView = WebKitView(it, errorListener = webKitViewListener)
        }

        toolbar?.setVisibility(View.GONE)
        applyBackground(webView)
        binding.webkitView.addView(webView)
    }

    fun attachComponentView(context: Context, webKitViewListener: WebErrorCallback) {
        componentView = WebkitComponentView(context, null, null, webKitViewListener).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        applyBackground(componentView)
        toolbar?.setVisibility(View.GONE)
        binding.webkitView.addView(componentView)
    }

    fun setToolbarListener(listener: RetryClickProvider?) {
        this.toolbarListener = listener
    }

    /**
     * Leaves the view unchanged when it is null, when no background color is set, or when the
     * color does not parse.
     */
    fun applyBackground(view: View?) {
        if (view == null) return

        val backgroundColor = queryParamsProvider.backgroundColor ?: return
        backgroundColor.let { color ->
            val colorValue = parseColor(color)
            colorValue?.let {
                view.setBackgroundColor(it)
            }
        }
    }

    fun showContent(emptyState: BaseEmptyState) {
        // Without the skeleton, the empty state is drawn into frameContainer and the content views
        // are hidden. With the skeleton, emptyState is not used, and finishing the loader shows
        // the web and component views.
        if (isNativeRendered.not()) {
            frameContainer?.let { container ->
                binding.root.context?.let { emptyState.show(it, container) }
            }
            frameContainer?.show()
            swipeRefresh?.isRefreshing = false
            relativeContainer?.hide()
            stopProgress()
            componentView?.hide()
            webView?.hide()
        } else pageLoader.finishLoading {
            webView?.show()
            componentView?.show()
        }
    }

    fun showError(presenter: PageErrorPresenter) {
        image?.hide()
        // The back arrow is placed on image only when a listener is set and the toolbar exists but
        // is not visible, as after attachWebView or attachComponentView. Clicking the arrow runs
        // the listener's click handler.
        toolbarListener?.let { listener ->
            val toolbarView = toolbar
            if (toolbarView != null && toolbarView.visibility != View.VISIBLE) {
                image?.apply {
                    ResourceViewBinder.attachResourceView(
                        "andes_ui_arrow_left_24",
                        this
                    )
                    show()
                    setOnClickListener(listener.clickListener)
                }
            }
        }
        // Errors that carry tracking data are reported before the screen is shown, with the number
        // passed as its decimal string.
        presenter.error.trackData?.let {
            pageMeliDataTracker.trackMeliEventIfEnabled(
                it.screen,
                "${it.number}",
                it.statusCode,
                it.detail
            )
        }
        when (ErrorScreenInterceptor.Result.Handled) {
            ErrorScreenInterceptor.Result.Handled -> {
                // Earlier error screens are removed before the presenter draws the new one;
                // showReady then shows the surrounding area.
                webViewContainer?.apply {
                    removeAllViews()
                    presenter.show(this, webkitErrorConfig)
                    showReady()
                }
            }
            else -> Unit
        }
    }

    fun showLoading() {
        if (!isNativeRendered) {
            // During a user pull-to-refresh, only the central indicator is stopped and every view
            // stays as it is.
            val isUserRefreshing = swipeRefresh?.isRefreshing == true
            if (isUserRefreshing) {
                stopProgress()
                return
            }
            val config = WebkitConfigManager.instance.getConfig()
            // The restyled look is used only when the config has a provider that returns true; a
            // missing provider means false.
            progressIndicator?.setRestyleLookAndFeel(
                config.restylingMigrationManagerProvider?.invoke() ?: false
            )
            showProgress()
            webView?.hide()
            componentView?.hide()
            relativeContainer?.hide()
            frameContainer?.hide()
        } else pageLoader.startLoading()
    }

    /**
     * Used for the idle state: the content views are shown, and relativeContainer and
     * frameContainer are hidden.
     */
    fun showEmpty() {
        if (isNativeRendered.not()) {
            swipeRefresh?.isRefreshing = false
            webView?.show()
            relativeContainer?.hide()
            componentView?.show()
            stopProgress()
            frameContainer?.hide()
        } else pageLoader.finishLoading {
            webView?.show()
            componentView?.show()
        }
    }

    /**
     * IdleState maps to showEmpty and EmptyContentState maps to showContent; the other two states
     * map to the methods of the same name.
     */
    override fun render(state: PageState) {
        when (state) {
            is PageState.EmptyContentState -> showContent(state.emptyState)
            is PageState.ErrorState -> showError(state.error)
            PageState.IdleState -> showEmpty()
            PageState.LoadingState -> showLoading()
        }
    }

    override fun showSnackbar(snackbar: ErrorSnackbarConfig) {
        snackbar.show(binding.root as ViewGroup)
    }

    override fun showQueryParamsFragment(qpResult: List<QueryParamEvent>) {
        val fragment = ErrorListFragment(qpResult)
        // The error list replaces whatever is in that slot and is added to the back stack, so
        // going back returns to the previous fragment.
        fragmentManager.commit {
            replace(ViewIds.viewSlot9, fragment)
            addToBackStack(null)
        }
    }

    private fun showReady() {
        // Shown after an error is presented: relativeContainer becomes visible and the content
        // views are hidden, in both modes.
        if (isNativeRendered.not()) {
            swipeRefresh?.isRefreshing = false
            relativeContainer?.show()
            stopProgress()
            webView?.hide()
            componentView?.hide()
            frameContainer?.hide()
        } else pageLoader.finishLoading {
            webView?.hide()
            componentView?.hide()
        }
    }


    /**
     * A hex code such as FF0000 gets a leading # and parses as #FF0000, opaque red. Malformed hex
     * returns null, and any non-hex string is resolved as a color through the view's context.
     */
    private fun parseColor(color: String?): Int? {
        if (color == null) return null

        return if (isHexColorCode(color)) {
            try {
                Color.parseColor("#$color")
            } catch (iae: IllegalArgumentException) {
                null
            }
        } else {
            binding.webkitView.context.resolveColor(color)
        }
    }

    private fun showProgress() {
        progressIndicator?.show()
        progressIndicator?.start()
    }

    /**
     * Public, unlike showProgress; both calls do nothing when the indicator view is absent.
     */
    fun stopProgress() {
        progressIndicator?.hide()
        progressIndicator?.stop()
    }
}
