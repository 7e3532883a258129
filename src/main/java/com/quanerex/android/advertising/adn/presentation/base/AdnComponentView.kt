package com.quanerex.android.advertising.adn.presentation.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import events.Event
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateWrapper
import com.quanerex.android.advertising.adn.domain.model.ErrorThrowable
import com.quanerex.android.advertising.adn.domain.model.PreviewTemplateType
import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import com.quanerex.android.advertising.adn.domain.model.init.FetchMode
import state.TemplateState as AdResultAlias
import deeplink2.openDeepLink
import app.ui.getIdentifier
import extensions.withLifecycleOwner
import adn.view.factory.AdnViewFactory
import adn.view.factory.PreviewViewFactory
import app.ads4.ErrorCallback
import app.ads4.LoadingCallback
import app.ads4.SuccessCallback
import advertising.AdnErrorTracker
import adn.utils.hasAnyThreshold
import viewmodel.factory.AdnViewModelFactory

/**
 * AdnComponentView is the base class for all ads components that can render an ad
 *
 * It manages the lifecycle of the component and provides a simple API to load templates.
 */
abstract class AdnComponentView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : CardView(context, attrs, defStyleAttr) {

    /**
     * View model respecting this component View
     */
    private val viewModelHolder = lazy {
        AdnViewModelFactory.createViewModel(
            AdnComponentViewModel::class.java,
            context.applicationContext
        ) as AdnComponentViewModel
    }

    val viewModel: AdnComponentViewModel
        get() = viewModelHolder.value

    /**
     * Listener for the successful response of the template.
     */
    private var successListener: SuccessCallback? = null

    /**
     * Get the screen density of the device used to render the views.
     */
    private val density = context.resources.displayMetrics.density

    /**
     * Lifecycle owner that can be set by the host of this view.
     */
    var lifecycleOwner: LifecycleOwner? = null

    /**
     * Listener that is only triggered when an error occurs in the [AdnComponentView].
     */
    private var dismissListener: ErrorCallback? = null

    /**
     * Whether the [delta] value has already been captured in [onDraw].
     */
    private var deltaCaptured = false

    /**
     * Screen offset added to the delta computation.
     */
    private var screenOffset = 0

    /**
     * Whether [initComponentData] has been called.
     */
    private var componentDataSet = false

    /**
     * Stores the screen height delta captured in [onDraw].
     */
    private var deltaHeight: Float = 0.0001f

    /**
     * This property determines whether the data is fetched automatically when the lifecycle starts.
     */
    private var fetchMode: FetchMode = FetchMode.AUTOMATIC

    /**
     *  Lifecycle observer that loads and removes the data observers.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        try {
            // Data observers are loaded at ON_START and ON_RESUME and removed at ON_PAUSE. The checks
            // in loadObservers keep repeated start/resume/pause cycles from registering an observer twice.
            if (event == Lifecycle.Event.ON_START) {
                loadObservers()
                viewModel.onStart()
                // Only AUTOMATIC fetches here. Any other mode leaves fetching to the caller.
                if (fetchMode == FetchMode.AUTOMATIC) {
                    viewModel.fetchDataIfNeeded()
                }
            } else if (event == Lifecycle.Event.ON_RESUME) {
                loadObservers()
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                removeObservers()
            }
        } catch (exception: Throwable) {
            // Failures while wiring observers are reported instead of propagating out of lifecycle
            // dispatch.
            AdnErrorTracker.reportLifecycleError(exception, findLifecycleOwner().toString())
        }
    }

    /**
     * This property calculates the offset plus the distance to the screen bottom, or returns the
     * stored [deltaHeight] when that value is zero.
     */
    private val delta: Float
        get() {
            // Positive when the view top sits below the visible frame bottom. For example, offset
            // 0, top at 2400 and frame bottom at 2000 gives 400.
            val deltaHeight = screenOffset + getDiffBottomScreenVsTopView()
            // A zero sum would make computeScaleRatio divide by zero, so the stored value
            // (initially 0.0001) is returned instead.
            return if (deltaHeight == 0) this.deltaHeight else deltaHeight.toFloat()
        }

    /**
     * This property returns the distance between the view top coordinate in the window and the
     * bottom of the visible window frame.
     */
    private fun getDiffBottomScreenVsTopView(): Int = getViewInWindow() - getWindowBottom()

    /**
     * This property returns the view top coordinate in the window.
     * @return Returns the view top coordinate.
     */
    private fun getViewInWindow(): Int = IntArray(2).apply { getLocationInWindow(this) }[1]

    /**
     * This property returns the screen bottom coordinate.
     * @return Returns the screen bottom coordinate.
     */
    private fun getWindowBottom(): Int {
        val rect = Rect()
        getWindowVisibleDisplayFrame(rect)
        return rect.bottom
    }

    /**
     * This property returns the left coordinate of the view
     *
     */
    private fun getXAxis(): Float = IntArray(2).apply { getLocationInWindow(this) }[0].toFloat()

    /**
     * This property calculates the ratio of the view that is not visible on the screen, according
     * to the delta caught from the view with a top offset.
     * @return Return 1 when the view is at the bottom limit of the screen or less when it is outside the screen.
     */
    protected fun computeScaleRatio(): Float = 1 - (getDiffBottomScreenVsTopView() / this.deltaHeight)

    /**
     * Handle an incoming [Event] by propagating it to [dispatchEvent].
     */
    fun onEvent(event: Event) {
        dispatchEvent(event)
    }

    /**
     * Dispatch an incoming [Event] on the view's lifecycle owner unless the component data
     * has any threshold.
     */
    fun dispatchEvent(event: Event) {
        // This threshold condition is the same one that gates the event and loading observers in
        // loadObservers and removeObservers.
        if(hasAnyThreshold(viewModel.getComponentData())) return
        withLifecycleOwner(findLifecycleOwner()) {
            // No event currently needs handling here.
        }
    }

    /**
     * This function removes the live data observers registered with the view's lifecycle owner.
     */
    fun removeObservers() {
        val owner = findLifecycleOwner() ?: return
        if(!hasAnyThreshold(viewModel.getComponentData())) {
            viewModel.eventLiveData.takeIf { it.hasObservers() }?.removeObservers(owner)
            viewModel.loadingLiveData.takeIf { it.hasObservers() }?.removeObservers(owner)
        }
        // Removed regardless of thresholds, matching loadObservers, which always registers the
        // template observer.
        viewModel.templateLiveData.takeIf { it.hasObservers() }?.removeObservers(owner)
    }

    /**
     * This function resets the current view model state.
     */
    fun resetViewModel() {
        viewModel.reset()
    }

    /**
     * This function sets the adn component information required to fetch the template.
     *
     * Use initComponentData before attaching this view to a window as it requires an
     * started lifecycle state to work properly.
     *
     * @param [adnComponentData] information to call for each component.
     * @param [customFetchMode] optional parameter that can indicate if it will be an automatic
     *                          request or not.
     */
    open fun initComponentData(
        adnComponentData: AdnComponentData,
        customFetchMode: FetchMode = FetchMode.AUTOMATIC
    ) {
        fetchMode = customFetchMode
        componentDataSet = true
        viewModel.initComponentData(
            componentData = adnComponentData
        )
    }

    /**
     * executes steps needed when this view is attached to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.onAttached()
        // A lifecycle observer added to an already started owner receives ON_START right away.
        // initComponentData must therefore run before attach so fetchMode is already set. Without
        // a view tree owner, nothing is observed or fetched.
        findLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    /**
     * executes steps needed when this view is detached from a window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This only stops further lifecycle events. Live data observers are removed at ON_PAUSE,
        // not here.
        findLifecycleOwner()?.lifecycle?.removeObserver(lifecycleObserver)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Captured only on the first draw, so later ratios are measured against the distance the
        // view had below the frame when it first drew. Later draws never overwrite it.
        if(!hasAnyThreshold(viewModel.getComponentData()) && !deltaCaptured) {
            deltaCaptured = true
            deltaHeight = delta
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Every added child, including previews and templates, reports visibility from the current
        // position.
        checkTracks(true)
    }

    /**
     * shows an error state.
     */
    protected open fun showError(throwable: ErrorThrowable?, wrapper: AdnTemplateWrapper?) {
        // Content is cleared before notifying the dismiss listener, so the card is empty when the
        // callback runs.
        removeAllViews()
        dismissListener?.onError(throwable)
        AdnErrorTracker.reportResultFailure(throwable?.cause, wrapper)
    }

    /**
     * shows a preview previewTemplateType.
     */
    protected open fun showPreview(previewTemplate: PreviewTemplateType) {
        removeAllViews()
        PreviewViewFactory.create(this.context, previewTemplate)?.view?.also {
            addView(it)
        }
    }

    /**
     * sets the dismiss listener that is notified when an error occurs.
     */
    open fun setOnDismissComponentListener(adnComponentDismiss: ErrorCallback) {
        this.dismissListener = adnComponentDismiss
    }

    /**
     * The loading listener is not used by this component.
     */
    open fun setOnLoadingComponentListener(adnComponentLoading: LoadingCallback) {
    }

    /**
     * sets the success listener to signal that the view is completed with no errors.
     */
    open fun setOnSuccessComponentListener(adnComponentSuccess: SuccessCallback) {
        this.successListener = adnComponentSuccess
    }

    /**
     * Displays the template information and attaches a listener to the template view
     * to capture any user interaction with it and report metrics.
     */
    protected open fun showTemplate(wrapper: AdnTemplateWrapper?) {
        // Old content is cleared before the template is checked. Success is signalled only once a
        // template view exists to be rendered.
        removeAllViews()
        val template = wrapper?.adnTemplate ?: return
        val viewFactory = AdnViewFactory.create(
            context,
            template
        ) { link, trackList ->
            openTemplateLink(template, link as String, trackList as List<*>?)
        } ?: return
        val templateView = viewFactory.view ?: return
        successListener?.onSuccess()
        viewModel.attachViewToSession(templateView)
        // Render readiness follows the template view's attachment.
        templateView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                viewModel.setRenderReady(true)
                // A print is tracked on each attach for as long as this listener is registered.
                viewModel.trackPrint(wrapper.printThreshold)
            }

            override fun onViewDetachedFromWindow(v: View) {
                viewModel.setRenderReady(false)
                // The listener removes itself on detach, so a later re-attach no longer sets
                // render readiness or tracks a print.
                v.removeOnAttachStateChangeListener(this)
            }
        })
        addView(templateView)
    }

    protected fun checkTracks(visible: Boolean) {
        if(visible) {
            viewModel.trackVisibility(
                diffBottomScreenVsTopView = getDiffBottomScreenVsTopView(),
                scaleRatio = computeScaleRatio(),
                xAxis = getXAxis(),
                density = density,
            )
        }
    }

    /**
     * renders the incoming result.
     */
    protected open fun dataObserver(result: AdResultAlias<AdnTemplateWrapper>) {
        when(result) {
            is AdResultAlias.Preview -> showPreview(result.previewTemplate)
            is AdResultAlias.Loaded -> showTemplate(result.wrapper)
            is AdResultAlias.Error -> showError(result.error, result.wrapper)
        }
    }

    /**
     * opens the template link and tracks the click.
     */
    private fun openTemplateLink(target: AdnTemplate, link: String, trackList: List<*>?) {
        // The click is tracked before the link is opened.
        viewModel.sendTrackTypeClick(trackList.orEmpty().filterIsInstance<String>())
        openDeepLink(link, context, target.getIdentifier())
    }

    /**
     * Util function to get the parent [LifecycleOwner] of this [AdnComponentView].
     */
    protected fun findLifecycleOwner(): LifecycleOwner? {
        return findViewTreeLifecycleOwner()
    }

    /**
     * Util function to observe data using [findLifecycleOwner].
     */
    protected fun loadObservers() {
        val owner = findLifecycleOwner() ?: return
        if(!hasAnyThreshold(viewModel.getComponentData()) && !viewModel.isTrackingDisabled()) {
            val event = viewModel.eventLiveData
            if(!event.hasObservers()) {
                event.observe(owner, ::onEvent)
            }
            val loading = viewModel.loadingLiveData
            if(!loading.hasObservers()) {
                loading.observe(owner, ::checkTracks)
            }
        }
        val template = viewModel.templateLiveData
        if(!template.hasObservers()) {
            template.observe(owner, ::dataObserver)
        }
    }

    @Deprecated(
        "Please replace setInitComponentData(adnComponentData: AdnComponentData) with initComponentData(adnComponentData: AdnComponentData)",
        ReplaceWith("initComponentData(adnComponentData: AdnComponentData)"))
    fun setInitComponentData(adnComponentData: AdnComponentData) { initComponentData(adnComponentData) }
}
