/*
 * An activity behaviour that ties a Flox instance to its host activity and drives it through the
 * lifecycle. onCreate reads the Flox id, container brick id, mode, tracking and first-activity
 * flag from the saved state or the launching intent's extras, starts a performance trace and
 * attaches analytics. onPostCreate renders the container brick into the content placeholder and
 * the sticky bottom brick into its own placeholder, then dispatches the first event and any
 * pending events passed on from the previous screen. onResume registers the notification
 * subscriber and consumes stored dispatcher data, and onPause unregisters it. onSaveInstanceState
 * writes the same keys that restoreFromBundle and onRestoreInstanceState read back.
 */
package com.quanerex.android.flox.engine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import analytics.FloxAnalyticsBuilder
import app.behaviours.ActivityBehaviour
import com.google.gson.internal.LinkedTreeMap
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.flox.appmonitoring.performance.AbstractPerformanceTracker
import com.quanerex.android.flox.engine.behaviours.FloxBehaviour2
import com.quanerex.android.flox.engine.behaviours.FloxBrickBehaviour
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.engine.flox_models.StickyBottomViewBrickData
import com.quanerex.android.flox.engine.setup.FloxCommonSetup
import com.quanerex.android.flox.engine.storage.FloxStorage
import com.quanerex.android.flox.engine.styling.StyleUtils
import com.quanerex.android.flox.engine.tracking.FloxTracking
import com.quanerex.android.flox.engine.view_builders.ReloadListener
import com.quanerex.android.flox.utils.BrickViewUtils
import com.quanerex.android.flox.utils.ColorParser
import com.quanerex.android.flox.utils.FloxCoroutineScope
import com.quanerex.android.flox.utils.LocalStorageHelper
import com.quanerex.android.flox.utils.getSetup
import com.quanerex.android.flox.utils.putSetup
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import app.brivilix.CrashReporter
import app.dispatcher.subscriber.EventSubscriber
import app.dispatcher.subscriber.SubscriberDefaults
import app.jalvotra.FloxInstanceProvider
import app.jalvotra.FloxManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import flox.FloxInstanceRegistry
import app.store.ContentLoader
import store.ContentLoaderProvider

/**
 * Behaviour that controls Flox lifecycle, brick rendering, tracking and event handling.
 */
class FloxBehaviour(
    private val floxContainerPlaceholder: Int,
    private val floxStickyBottomViewPlaceholder: Int?,
    private val floxInstanceProvider: FloxInstanceProvider = FloxManager()
) :
    ActivityBehaviour(), ReloadListener, FloxBrickBehaviour, FloxBehaviour2 {

    /**
     * The footer placeholder becomes the sticky bottom view placeholder, and a new FloxManager
     * supplies Flox instances.
     */
    constructor(floxContainerPlaceholder: Int, floxFooterPlaceholder: Int) : this(
        floxContainerPlaceholder,
        floxFooterPlaceholder,
        FloxManager()
    )

    /**
     * With a null sticky bottom placeholder, both sticky render methods build the view but never
     * attach it.
     */
    constructor(floxContainerPlaceholder: Int) : this(floxContainerPlaceholder, null, FloxManager())

    /**
     * Looks up the header, sticky bottom and container bricks in the Flox instance by brick id.
     */
    private val containerService: BrickHelper = BrickHelper()
    /**
     * Restored from the FLOX_FIRST_ACTIVITY key and saved back on every onSaveInstanceState; when
     * true, onBackPressed destroys the Flox instance.
     */
    private var floxFirstActivity: Boolean = false
    /**
     * Created in onCreate only when an activity is attached; its trace starts there and ends at
     * the close of onPostCreate, so it covers the first render.
     */
    private var performanceMonitorBehaviour: AbstractPerformanceTracker? = null
    private var trackingEnabled = false

    /**
     * Id of the brick rendered in the main container. A fresh start with no id falls back to
     * FLOX_FIRST_BRICK_ID, and getBrickId turns null into an empty string.
     */
    private var containerBrickId: String? = null
    /**
     * Obtained from the provider once a Flox id is found in a bundle or the intent extras; an
     * existing instance is never replaced, and every use checks for null.
     */
    private var flox: Flox? = null
    private var mode: String? = null
    private var trackModule: String? = null
    private var tracking: FloxTracking? = null
    private var localStorageHelper: LocalStorageHelper? = null
    /**
     * Created in onCreate only when an activity is attached; onDestroy loads it with getType(),
     * clears it and drops the reference.
     */
    private var eventTracker: ContentLoader? = null
    private var featureFlagChecker: FeatureFlagChecker = FeatureFlagChecker
    /**
     * Runs on the main dispatcher; onDestroy cancels it from inside its last job.
     */
    private var floxCoroutine = FloxCoroutineScope(Dispatchers.Main)
    /**
     * Stays 0 until setFloxOverlayPlaceholder is called, and the overlay methods look up their
     * container by this id.
     */
    private var floxOverlayPlaceholder = 0
    /**
     * Notified in insertion order on every onReload, before the container check. Because it is a
     * list, a listener added twice is called twice.
     */
    private val onReloadListeners: MutableList<ReloadListener> = ArrayList()

    /**
     * Dispatches the notifications carried in the received bundle to the registered handler.
     */
    @Suppress("UNCHECKED_CAST")
    private val dispatcherListener: EventSubscriber = object : EventSubscriber {
        override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)

        override fun threadMode() = SubscriberDefaults.getThreadMode(this)

        // When the bundle has no map under the key, or holds another type, the handler still gets
        // an empty map, scoped to the current container brick id.
        override fun onEvent(bundle: Bundle) {
            val eventNotification =
                bundle.getSerializable(EVENT_NOTIFICATION_KEY) as? Map<String, Any?>
            (eventNotification ?: LinkedHashMap())
                .also { flox?.notificationHandler?.consumeNotifications(flox, containerBrickId, it) }
        }
    }

    /**
     * The save and restore paths share these keys, so a key renamed on only one side loses that
     * value when the activity is recreated.
     */
    companion object {
        /** Hands a notification bundle to the behaviour's dispatcher. */
        @JvmStatic
        fun onNotificationBundle(behaviour: FloxBehaviour, bundle: Bundle) = behaviour.dispatcherListener.onEvent(bundle)

        private const val FLOX_ID_KEY = "FLOX_ID"
        private const val FLOX_MODULE_KEY = "FLOX_MODULE"
        private const val FLOX_TRACK_MODULE_KEY = "FLOX_TRACK_MODULE"
        private const val FLOX_CRASH_CONTEXT_KEY = "FLOX_CRASH_CONTEXT"
        private const val FLOX_CONTAINER_BRICK_KEY = "FLOX_CONTAINER_BRICK_KEY"
        private const val FLOX_TRACKING_KEY = "FLOX_TRACKING"
        private const val MODE_KEY = "MODE"
        private const val FLOX_FIRST_ACTIVITY = "FLOX_FIRST_ACTIVITY"
        /**
         * Read only from the intent extras, and only on a fresh start.
         */
        private const val FLOX_FIRST_EVENT_KEY = "FIRST_EVENT"
        /**
         * Holds the events that onPostCreate replays, read from the intent extras.
         */
        private const val PREVIOUS_SCREEN_PENDING_EVENTS = "PREVIOUS_SCREEN_PENDING_EVENTS"
        private const val EVENT_NOTIFICATION_KEY = "flox_event_notification_key"
        private const val FLOX_FIRST_BRICK_ID = "flox_first_brick"
        private const val FLOX_EMPTY_BRICK_TYPE = "flox_empty"
        /**
         * Feature flag names checked through FeatureFlagChecker, each with its own default at the
         * call site.
         */
        private const val FLOX_ANDROID_IS_CONTAINER_BACKGROUND_COLOR_ENABLED =
            "is_container_background_enabled"
        private const val FLOX_ENABLE_BRICK_PROPS_FIX = "flox_android_enable_brick_styles"
        private const val FLOX_ANDROID_IS_SAVE_STATE_AFTER_VALIDATION_ENABLED =
            "flox_android_is_save_state_after_validation_enabled"
        private const val FLOX_ANDROID_IS_TRACKING_PERFORMANCE_APP_MONITORING_ENABLED =
            "flox_android_is_tracking_performance_appMonitoring_enabled"
    }

    /**
     * Listeners on the container brick are cleared synchronously. The tracker cleanup runs as a
     * job in floxCoroutine, which cancels its own scope only after the load and clear calls
     * return.
     */
    override fun onDestroy() {
        activity?.let {
            flox?.getBrick(getBrickId())?.clearListeners()
        }
        floxCoroutine.launch {
            eventTracker?.load(getType())
            eventTracker?.clear()
            eventTracker = null
            floxCoroutine.cancel()
        }
        super.onDestroy()
    }

    /**
     * Despite its name, this resolves the sticky bottom view brick for getBrickId();
     * populateViewWithBricks renders it into the sticky placeholder.
     */
    val floxContainerBrick: FloxBrick<*>?
        get() = containerService.getStickyBottomViewById(flox, getBrickId())

    /**
     * Registers the subscriber and consumes notifications only when the handler holds dispatcher
     * data; without data no listener is added.
     */
    private fun dispatchPendingNotifications(flox: Flox) {
        flox.notificationHandler?.let {
            it.dispatcherData?.also { dispatcherData ->
                it.addListener(dispatcherListener)
                it.consumeNotifications(
                    flox, containerBrickId,
                    dispatcherData as? MutableMap<String?, Any?>
                )
            }
        }
    }

    /**
     * Empties and hides the overlay container. The overlay observer calls it when a null brick is
     * emitted, and it does nothing if no view has the placeholder id.
     */
    fun clearOverlay() {
        activity?.findViewById<ViewGroup>(floxOverlayPlaceholder)?.also {
            it.removeAllViews()
            it.visibility = View.GONE
        }
    }

    /**
     * Copies the Flox module, id, crash context and track module into a new analytics builder and
     * assigns it to the Flox. When flox is null the builder gets null fields and the assignment is
     * skipped. The track module comes from the Flox, not from this behaviour's field.
     */
    fun applyFloxConfiguration() {
        activity?.let {
            FloxAnalyticsBuilder().apply {
                floxModule = flox?.floxModule
                id = flox?.id
                activity = it
                crashContext = flox?.crashContext
                trackModule = this@FloxBehaviour.flox?.trackModule
            }.also {
                flox?.analytics = it
            }
        }
    }

    /**
     * Removes the subscriber that dispatchPendingNotifications added in onResume.
     */
    override fun onPause() {
        flox?.notificationHandler?.removeListener(dispatcherListener)
    }

    /**
     * The Flox id comes from this bundle first, then the intent extras, and an existing instance
     * is kept. When no track module is stored, trackModule falls back to the Flox module value.
     */
    private fun restoreFromBundle(bundle: Bundle) {
        readFloxId(bundle)?.also { floxId ->
            activity?.also { activity ->
                flox ?: run {
                    flox = floxInstanceProvider.getFlox(floxId, activity, bundle)
                }
            }
        }
        trackModule =
            bundle.getString(FLOX_TRACK_MODULE_KEY) ?: bundle.getString(FLOX_MODULE_KEY)

        mode = bundle.getString(MODE_KEY)
        containerBrickId = bundle.getString(FLOX_CONTAINER_BRICK_KEY)
        tracking = bundle.getSerializable(FLOX_TRACKING_KEY) as? FloxTracking
        floxFirstActivity = bundle.getBoolean(FLOX_FIRST_ACTIVITY)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        flox?.floxModule?.also { localStorageHelper?.setStoredValue(it) }

        // The first event is dispatched only when there is no saved state, so recreating the
        // activity does not replay it.
        if (savedInstanceState == null) {
            val firstEvent = activity?.intent?.extras?.getSerializable(FLOX_FIRST_EVENT_KEY)
            if (firstEvent is FloxEvent<*>) {
                flox?.dispatchEvent(firstEvent)
            }
        }

        // Views are populated before the background colour, overlay and orientation are applied.
        // The background flag defaults to true when it cannot be read.
        populateViewWithBricks()
        context?.let {
            if (featureFlagChecker.isFeatureEnabledSyncLegacy(
                    it,
                    FLOX_ANDROID_IS_CONTAINER_BACKGROUND_COLOR_ENABLED,
                    true
                )
            ) {
                applyBackgroundColor(flox)
            }
        }
        loadOverlayBrick()
        flox?.applyScreenOrientation()
        dispatchPreviousScreenEvents()
        // Ends the trace started in onCreate, so the measurement covers creation, first render and
        // event dispatch.
        performanceMonitorBehaviour?.finishTrace()
    }

    /**
     * Asks FloxBrickBehaviour.Helper for a brick for this behaviour and observes its live data, so
     * the overlay follows that brick.
     */
    private fun loadOverlayBrick() {
        FloxBrickBehaviour.Helper.getBrick(this, activity as Context)?.let {
            observeBrick(it)
        }
    }

    /**
     * A missing value, one that is not a list, or an empty list is ignored. The cast is unchecked,
     * so the element types are not verified here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun dispatchPreviousScreenEvents() {
        activity?.intent?.extras?.getSerializable(PREVIOUS_SCREEN_PENDING_EVENTS)
            ?.let { it as? List<FloxEvent<*>> }
            ?.takeIf { it.isNotEmpty() }
            ?.let { eventList ->
                flox?.dispatchEvents(eventList)
            }
    }

    /**
     * Subscribes only when the live data has no observers, so repeated calls from onPostCreate and
     * onReload do not stack callbacks. Nothing is observed without an activity or a Flox instance.
     */
    fun observeBrick(brick: FloxBrick<*>) {
        brick.brickLiveData?.let {
            if (!it.hasObservers()) {
                activity?.let { fragmentActivity ->
                    createReloadCallback()?.let { callback ->
                        it.observe(fragmentActivity, callback)
                    }
                }
            }
        }
    }

    /**
     * Uses a plain cast, so it expects the container brick's data to be HeaderBrickData or null.
     * It returns true only when isBackEnabled is exactly true.
     */
    fun hasHeaderBrick(): Boolean {
        return (getCurrentContainerBrick()?.data as HeaderBrickData?)?.isBackEnabled == true
    }

    /**
     * Without a saved Flox id, the activity finishes and none of the other fields are restored.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        val savedflox = savedInstanceState.getString(FLOX_ID_KEY) ?: run {
            activity?.finish()
            return
        }
        containerBrickId = savedInstanceState.getString(FLOX_CONTAINER_BRICK_KEY)
        tracking = savedInstanceState.getSerializable(FLOX_TRACKING_KEY) as? FloxTracking
        mode = savedInstanceState.getString(MODE_KEY)
        floxFirstActivity = savedInstanceState.getBoolean(FLOX_FIRST_ACTIVITY)

        activity?.let {
            if (flox == null) {
                flox = floxInstanceProvider.getFlox(savedflox, it, savedInstanceState)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        flox?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Consumes a map of notifications directly for the current container brick; a null map is
     * passed through to the handler.
     */
    fun onEvent(notificationMap: Map<String, Any>?) {
        flox?.notificationHandler?.consumeNotifications(flox, containerBrickId, notificationMap)
    }

    override fun getBrickId(): String = containerBrickId.orEmpty()

    override fun createFlox(context: Context): Flox? = getOrCreateFlox()

    /**
     * Passes a null bundle, so the id is read only from the intent extras; when none is found, it
     * returns an empty string.
     */
    override fun getId(): String = readFloxId(null).orEmpty()

    /**
     * Returns the cached instance when there is one. Otherwise it needs both an activity and a
     * Flox id in the intent extras, which are also handed to the provider as the state bundle.
     */
    fun getOrCreateFlox(): Flox? {
        return flox ?: activity?.let {
            readFloxId(null)?.let { floxId ->
                flox = floxInstanceProvider.getFlox(floxId, it, it.intent.extras)
                flox
            }
        }
    }

    /**
     * For example, with no trackModule and a Flox module of "checkout" it returns "checkout"; with
     * neither it returns "".
     */
    override fun getType(): String {
        return trackModule ?: flox?.floxModule ?: ""
    }

    override fun getTracking(): FloxTracking? {
        return tracking
    }

    override fun getTracks(): List<*>? = FloxBehaviour2.TrackingUtils.getTracks(this)

    fun setLocalStorageHelper(localStorageHelper: LocalStorageHelper?) {
        this.localStorageHelper = localStorageHelper
    }

    /**
     * Set the primary content Brick from the main Flox to the container view
     *
     * @param activity Activity that hosts the container view.
     * @param contentBrick FloxBrick this is the main model of the content Brick which will be embedded on this Flox.
     */
    private fun setContentBrickToView(activity: Activity?, contentBrick: FloxBrick<*>) {
        // The container is cleared before the new view is added, so a reload replaces the view
        // instead of stacking it. When buildBrickView returns null, the old view stays.
        flox?.let { flox ->
            flox.buildBrickView(contentBrick)?.also { view ->
                activity?.findViewById<ViewGroup>(floxContainerPlaceholder)?.let { container ->
                    container.removeAllViews()
                    container.addView(view)
                }

                // Brick params and margins apply only when the flag is on (default false) and the
                // view is a ViewGroup that already has layout params, which adding it to the
                // container sets.
                if (FeatureFlagChecker.isFeatureEnabledSync(FLOX_ENABLE_BRICK_PROPS_FIX, false) && view.layoutParams != null && view is ViewGroup) {
                    BrickViewUtils.applyBrickParams(view, contentBrick)
                    StyleUtils.applyMarginsRecursively(view, contentBrick)
                }
            }
        }
    }

    /**
     * Used when the sticky brick has child bricks. Only the first child is rendered, with layout
     * params taken from the sticky brick and margins from the child.
     */
    private fun setStickyBottomViewBrickFromBricksToView(activity: Activity?, stickyBottomViewBrick: FloxBrick<*>) {
        flox?.let { flox ->
            (stickyBottomViewBrick.bricks.firstOrNull() as FloxBrick<*>?)?.let { brickModel ->
                flox.buildBrickView(brickModel)?.also { view ->
                    floxStickyBottomViewPlaceholder?.let { node ->
                        activity?.findViewById<ViewGroup>(node)?.let { container ->
                            container.removeAllViews()
                            container.addView(view)
                            container.visibility = View.VISIBLE

                            BrickViewUtils.applyBrickParams(view, stickyBottomViewBrick)
                            StyleUtils.applyMarginsRecursively(view, brickModel)
                        }
                    }
                }
            }
        }
    }

    /**
     * Used when the sticky brick has no child bricks: the view is built from the brick held in its
     * StickyBottomViewBrickData, which the plain cast requires the data to be.
     */
    fun setStickyBottomViewBrickToView(activity: Activity?, stickyBottomViewBrick: FloxBrick<*>) {
        flox?.let { flox ->
            (stickyBottomViewBrick.data as StickyBottomViewBrickData?)?.let { stickyBottomView ->
                flox.buildBrickView(getBrickFromData(stickyBottomView))?.also { view ->
                    floxStickyBottomViewPlaceholder?.let {
                        activity?.findViewById<ViewGroup>(it)?.let { container ->
                            container.removeAllViews()
                            container.addView(view)
                            container.visibility = View.VISIBLE

                            BrickViewUtils.applyBrickParams(view, stickyBottomViewBrick)
                            StyleUtils.applyMarginsRecursively(view, stickyBottomView.brick)
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the overlay content with the given view and makes the container visible; nothing
     * happens if no view matches floxOverlayPlaceholder.
     */
    private fun setOverlayView(view: View) {
        activity?.let { fragmentActivity ->
            fragmentActivity.findViewById<ViewGroup>(floxOverlayPlaceholder)?.also { viewGroup ->
                viewGroup.removeAllViews()
                viewGroup.addView(view)
                viewGroup.visibility = View.VISIBLE
            }
        }
    }

    fun setFloxOverlayPlaceholder(placeHolder: Int) {
        floxOverlayPlaceholder = placeHolder
    }

    /**
     * Shows the bar and rebuilds the options menu when a container brick resolves, and hides it
     * otherwise. It does nothing when the activity has no support action bar.
     */
    fun updateActionBar() {
        activity?.let { activity ->
            activity.supportActionBar?.let { actionBar ->
                getCurrentContainerBrick()?.also {
                    actionBar.show()
                    activity.invalidateOptionsMenu()
                } ?: run { actionBar.hide() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null) {
            // The flag is read once here, and the tracker is created with that value, so a later
            // flag change does not affect this screen.
            trackingEnabled = isPerformanceTrackingEnabled
            performanceMonitorBehaviour = AbstractPerformanceTracker.NamedPerformanceTracker(
                "behaviour",
                enabled = trackingEnabled
            ).apply {
                startTrace()
            }
            eventTracker = ContentLoaderProvider.create()
        }

        // Saved state takes priority; the intent extras are read only on a fresh start.
        savedInstanceState?.let {
            restoreFromBundle(it)
        } ?: run {
            activity?.intent?.extras?.let { restoreFromBundle(it) }
            // Without a container brick the screen starts from an empty placeholder brick
            if (TextUtils.isEmpty(containerBrickId)) {
                // The placeholder brick and any brick under its id are removed from the Flox, both
                // as an object and by id. This only has an effect if a Flox instance was already
                // restored.
                containerBrickId = FLOX_FIRST_BRICK_ID
                val brick = FloxBrick.FloxBrickBuilder()
                    .build(FLOX_FIRST_BRICK_ID, FLOX_EMPTY_BRICK_TYPE)

                val bricks = listOf(brick)

                flox?.removeBricks(bricks)
                flox?.removeBrickById(FLOX_FIRST_BRICK_ID)
            }
        }

        // Runs after restoration so the analytics builder sees the restored Flox fields.
        applyFloxConfiguration()
    }

    /**
     * Without an activity it returns null silently; with an activity but no Flox instance it
     * reports a crash and then returns null. The inner return exits the method with the header
     * brick.
     */
    fun getCurrentContainerBrick(): FloxBrick<*>? {
        return activity?.let {
            flox?.let {
                return containerService.getHeaderBrickById(it, containerBrickId)
            } ?: run {
                reportNullFlox(getId())
                null
            }
        }
    }

    /**
     * Every value is stringified, so a missing module is reported as "null" and not dropped.
     */
    private fun reportNullFlox(floxId: String) {
        CrashReporter.recordExceptionWithData(
            mapOf(
                "floxId" to floxId,
                "floxModule" to flox?.floxModule,
                "trackModule" to trackModule,
                "availableFloxInstances" to FloxInstanceRegistry.toString()
            ).mapValues { it.value.toString() },
            TrackableException("Flox is null")
        )
    }

    val containerBrick: FloxBrick<*>?
        get() = containerService.resolveBrickById(flox, containerBrickId)

    /**
     * The given bundle is checked first, then the launching intent's extras.
     */
    private fun readFloxId(bundle: Bundle?): String? {
        return bundle?.getString(FLOX_ID_KEY)
            ?: activity?.intent?.extras?.getString(FLOX_ID_KEY)
    }

    /**
     * Returns early when the id is empty, when the brick data is not a LinkedTreeMap, or when
     * background_color is missing, empty or cannot be resolved to a colour. A null id passes the
     * first check. The colour value is expected to be a String.
     */
    fun applyBackgroundColor(flox: Flox?) {
        if (containerBrickId?.isEmpty() == true) return
        val brick = flox?.getBrick(containerBrickId)
        val data = brick?.data

        if (data !is LinkedTreeMap<*, *>) return

        val colorString = data["background_color"] as String? ?: return
        if (colorString.isEmpty()) return

        val contentFrameLayout = activity?.findViewById<FrameLayout>(android.R.id.content)
        val contextToUse = activity as Context
        ColorParser.resolveColorOrNull(contextToUse, colorString)?.let { colorInt ->
            contentFrameLayout?.setBackgroundColor(colorInt.toInt())
        }
    }

    /**
     * Views are rebuilt only when the reloaded brick is the container brick; listeners are told
     * about every reload.
     */
    override fun onReload(reloadedBrick: FloxBrick<*>) {
        if (activity != null) {
            onReloadListeners.forEach { it.onReload(reloadedBrick) }
            if (containerBrickId == reloadedBrick.id) {
                populateViewWithBricks()
                updateActionBar()
                loadOverlayBrick()
            }
        }
    }

    /**
     * The `!!` throws if the helper returns no brick. The reload lambda re-renders the
     * containerBrick captured here, not the brick it receives.
     */
    private fun populateViewWithBricks() {
        containerBrick?.let {
            setContentBrickToView(activity, it)
            val floxBrick = FloxBrickBehaviour.Helper.getBrick(this, activity as Context)!!
            floxBrick.secondaryReloadListener = this
            floxBrick.setReloadListener { _ ->
                setContentBrickToView(activity, it)
                updateActionBar()
            }
        }

        floxContainerBrick?.let {
            // True when bricks is null or empty: null makes `!= false` true, and an empty list
            // makes isEmpty true, so both pick the data-based render.
            val setStickyBottomView = if (it.bricks?.isEmpty() != false) {
                ::setStickyBottomViewBrickToView
            } else {
                ::setStickyBottomViewBrickFromBricksToView
            }

            setStickyBottomView(activity, it)
        }
    }

    fun addReloadListener(listener: ReloadListener) {
        onReloadListeners.add(listener)
    }

    fun removeReloadListener(listener: ReloadListener) {
        onReloadListeners.remove(listener)
    }

    override fun getStorage(): FloxStorage<*>? {
        return flox?.storage
    }

    fun getMode(): String? {
        return mode
    }

    /**
     * Plain cast: a brick field of another type throws.
     */
    fun getBrickFromData(data: StickyBottomViewBrickData): FloxBrick<*> {
        return data.brick as FloxBrick<*>
    }

    /**
     * Read again on every access; it defaults to false when the flag cannot be read.
     */
    private val isPerformanceTrackingEnabled: Boolean
        get() = FeatureFlagChecker.isFeatureEnabledSync(
            FLOX_ANDROID_IS_TRACKING_PERFORMANCE_APP_MONITORING_ENABLED,
            false
        )

    /**
     * Only the first activity of a flow destroys the shared instance, and the default back
     * handling still runs afterwards.
     */
    override fun onBackPressed(): Boolean {
        if (floxFirstActivity) {
            flox?.id?.also { floxId ->
                floxInstanceProvider.destroyFlox(floxId)
            }
        }
        return super.onBackPressed()
    }

    /**
     * Captures the current Flox instance, so a later instance does not affect the observer.
     * Returns null when there is no Flox instance.
     */
    fun createReloadCallback(): Observer<FloxBrick<*>?>? {
        return flox?.let { safeFlox ->
            Observer<FloxBrick<*>?> { brick ->
                brick?.let { setOverlayView(safeFlox.buildBrickView(it)) } ?: clearOverlay()
            }
        }
    }

    /**
     * Removes the brick under the container id from the Flox, then registers the subscriber and
     * replays pending notifications.
     */
    override fun onResume() {
        flox?.also { flox ->
            flox.removeBrickById(containerBrickId)
            dispatchPendingNotifications(flox)
        }
    }

    /**
     * Saves the Flox state so the screen can be restored when it is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The container id, tracking and first-activity flag are saved even without a Flox
        // instance; the Flox fields are saved only when an instance exists.
        outState.putString(FLOX_CONTAINER_BRICK_KEY, containerBrickId)
        outState.putSerializable(FLOX_TRACKING_KEY, tracking)

        flox?.let { flox ->
            val floxCommonSetup: FloxCommonSetup? =
                activity?.intent?.extras?.getSetup() ?: run {
                    val classT = FloxCommonSetup::class
                    FloxInstanceRegistry.get(flox.id, classT)
                }

            outState.putString(FLOX_ID_KEY, flox.id)
            outState.putString(FLOX_MODULE_KEY, flox.floxModule)
            outState.putString(FLOX_CRASH_CONTEXT_KEY, flox.crashContext)
            outState.putString(FLOX_TRACK_MODULE_KEY, flox.trackModule)
            outState.putSetup(floxCommonSetup)
            outState.putString(MODE_KEY, mode)

            // The flag defaults to false, so the state is saved through saveInstanceState unless
            // the flag is on, in which case saveStateWithLimit is used.
            if (FeatureFlagChecker.isFeatureEnabledSync(
                    FLOX_ANDROID_IS_SAVE_STATE_AFTER_VALIDATION_ENABLED,
                    false
                )
            ) {
                flox.saveStateWithLimit(outState)
            } else {
                flox.saveInstanceState(outState)
            }
        }
        outState.putBoolean(FLOX_FIRST_ACTIVITY, floxFirstActivity)
    }
}
