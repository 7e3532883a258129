/*
 * Hosts one brick of a flox flow inside a fragment. It restores the flow through
 * AddressesFloxBehaviour, resolves the body, status bar and header bricks from the brick id in its
 * arguments, and inflates either an expanded or a standard layout. It then paints the toolbar and
 * status bar from those bricks. Observed brick LiveData swaps whatever is shown in the overlay,
 * while overlay items are added separately and removed by tag. On resume it sets analytics and
 * melidata tracking, which tracks only while the flow's selected data source matches this brick
 * id. Permission results go to the flox performer and to every view in the tree that implements
 * PermissionResultListener.
 */
package com.quanerex.android.addresses.core.presentation.view.core

import addresses.flox.getPerformer
import addresses.flox.getView
import addresses.flox.bridge.findBrickViewById
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LiveData
import com.google.android.material.appbar.AppBarLayout
import com.quanerex.android.addresses.core.framework.flox.bricks.data.BodyData
import com.quanerex.android.addresses.core.framework.flox.tracking.AddressesAnalyticsBehaviour
import com.quanerex.android.addresses.core.framework.flox.tracking.AddressesAnalyticsConfiguration
import com.quanerex.android.addresses.core.framework.flox.tracking.AddressesMelidataBehaviour
import com.quanerex.android.addresses.core.framework.flox.tracking.AddressesMelidataConfigurator
import com.quanerex.android.addresses.core.framework.flox.tracking.DontTrackMelidataConfiguration
import com.quanerex.android.addresses.core.presentation.widgets.behaviours.AddressesFloxBehaviour
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fadeOut
import com.quanerex.android.addresses.core.presentation.widgets.extensions.smoothScrollToView
import com.quanerex.android.addresses.core.presentation.widgets.PermissionResultListener
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.BrickHelper
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.StatusBarController
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.engine.flox_models.HeaderMode
import com.quanerex.android.flox.engine.flox_models.StatusBarBrickData
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import app.behaviours.BehaviourFragment
import app.behaviours.ActivityBehaviour
import app.behaviours.BehaviourRegistry
import app.ui.extensions.bindCollapsingToolbar
import app.ui.extensions.enableHomeButton
import app.ui.extensions.findFragmentAt
import helpers.hideKeyboard
import helpers.hideSoftInput
import trackers.DontTrackScreenTracker
import res.ColorIds
import res.LayoutIds
import resources.RowLayoutType
import utils.orElse
import java.io.Serializable

class FloxFragment : BehaviourFragment() {

    /**
     * Assigned only in onCreateBehaviours, so that call must happen before any member reads it,
     * including the flox getter; otherwise the lateinit access throws.
     */
    private lateinit var addressesFloxBehaviour: AddressesFloxBehaviour
    /**
     * The overlay holds one brick view at a time, because showOverlay clears it before adding.
     * overlayItemsContainer instead accumulates views from addOverlayItem until they are removed
     * by tag.
     */
    private lateinit var overlay: FrameLayout
    private lateinit var overlayItemsContainer: FrameLayout
    /**
     * Generated once per instance. onCreateView gives this id to the inflated flox container, and
     * onCreateBehaviours hands the same id to AddressesFloxBehaviour, so both refer to one view.
     */
    private val containerViewId = View.generateViewId()
    private var brickId: String? = null
    private val brickResolver = BrickHelper()
    private var brick: FloxBrick<*>? = null
    private var bodyData: BodyData? = null
    private var statusBarBrick: FloxBrick<*>? = null
    private var headerBrick: FloxBrick<*>? = null

    /**
     * Read again on every access, and null whenever the behaviour holds no flow.
     */
    private val flox: Flox? get() = addressesFloxBehaviour.getFlox()

    fun addOverlayItem(item: View) {
        overlayItemsContainer.addView(item)
    }

    fun onBackPressed(): Boolean = addressesFloxBehaviour.onBackPressed()

    /** Whether this page still holds its flow. */
    fun isAddressesEnabled(): Boolean = flox != null

    fun getAbstractActivity(): AbstractActivity? = activity as? AbstractActivity

    /**
     * Returns whatever setMelidataBehaviour returns, or null when no AddressesMelidataBehaviour is
     * registered.
     */
    private fun getAddressesMelidataBehaviour(): AddressesMelidataBehaviour? {
        return (behaviours?.getBehaviour(AddressesMelidataBehaviour::class.java) as? AddressesMelidataBehaviour)
            ?.setMelidataBehaviour((behaviours?.getBehaviour(MelidataBehaviour::class.java) as? MelidataBehaviour))
    }

    /**
     * Returns without changing the toolbar when the layout has no toolbar or the header brick has
     * no standard header. customize receives the toolbar, title, tint colour and background
     * colour.
     */
    private fun initToolbar(
        customize: (Toolbar, String, Int, Int) -> Unit
    ) {
        val toolbar = view?.findViewById<Toolbar>(LayoutIds.toolbar) ?: return
        val header = (headerBrick?.data as HeaderBrickData?)?.standardHeader ?: return

        // A null or empty colour string falls back to the resource colour. A non-empty but
        // malformed string makes Color.parseColor throw.
        val toolbarTintColor = header.tintColor
            ?.takeIf(String::isNotEmpty)
            ?.let(Color::parseColor)
            ?: ContextCompat.getColor(requireContext(), ColorIds.toolbarTint)

        val toolbarBackgroundColor = header.headerColor
            ?.takeIf(String::isNotEmpty)
            ?.let(Color::parseColor)
            ?: ContextCompat.getColor(requireContext(), ColorIds.toolbarBackground)

        val title = header.title.orEmpty()

        // The flox view may draw the header itself, in which case the fragment toolbar is hidden
        val handlesItsOwnToolbar = flox
            ?.getView()
            ?.hasBackStackEntry(title, toolbarTintColor, toolbarBackgroundColor)
            ?: false

        // When the flox view draws the header, the action bar is not set, so customize never runs.
        if (handlesItsOwnToolbar) {
            toolbar.visibility = View.GONE
            return
        }

        getAbstractActivity()?.setSupportActionBar(toolbar)
        getAbstractActivity()?.enableHomeButton()

        customize(toolbar, title, toolbarTintColor, toolbarBackgroundColor)
    }

    /**
     * Every behaviour is told about the back press first, then the body's onBackPressed events are
     * dispatched; without body data an empty list is dispatched.
     */
    fun refreshFlox() {
        behaviours?.forEach(ActivityBehaviour::onBackPressed)
        flox?.dispatchEvents(bodyData?.onBackPressed ?: emptyList())
    }

    private fun applyBarBricks(
        statusBarBrick: FloxBrick<*>?,
        headerBrick: FloxBrick<*>?
    ) {
        val activity = getAbstractActivity() ?: return

        val controller = StatusBarController(activity)

        // The status bar brick wins. For example, with both bricks present only the status bar
        // brick's colour and text style are applied, and the header's statusBarColor is ignored.
        var statusBarApplied = false

        (statusBarBrick?.data as StatusBarBrickData?)?.let { data ->
            controller.applyStatusBar(data.backgroundColor, data.textStyle)
            statusBarApplied = true
        }

        if (!statusBarApplied) {
            (headerBrick?.data as HeaderBrickData?)
                ?.standardHeader
                ?.let { header ->
                    controller.applyStatusBar(header.statusBarColor, null)
                }
        }
    }

    private fun initTopBars() {
        applyBarBricks(statusBarBrick, headerBrick)
        initToolbar { toolbar, title, titleColor, backgroundColor ->
            when (
                (headerBrick?.data as HeaderBrickData?)
                    ?.standardHeader
                    ?.mode
            ) {
                // The expanded mode binds a collapsing toolbar with the title colour as the
                // collapsed title colour. Any other mode, including null, colours the flat toolbar
                // directly.
                HeaderMode.EXPANDED -> {
                    val appBar = view?.findViewById<AppBarLayout>(LayoutIds.appBar)
                    appBar?.bindCollapsingToolbar(
                        toolbar = toolbar,
                        title = title,
                        collapsedTitleTextColor = titleColor,
                        contentScrim = backgroundColor
                    )
                }
                else -> {
                    toolbar.setBackgroundColor(backgroundColor)
                    toolbar.setTitleTextColor(titleColor)
                    // SRC_ATOP paints the whole icon in the title colour while keeping its
                    // transparency.
                    toolbar.navigationIcon?.colorFilter =
                        PorterDuffColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP)

                    getAbstractActivity()?.supportActionBar?.title = title
                }
            }
        }
    }

    /**
     * True only when the flow's current data source name equals this brick id. It is also true
     * when both are null.
     */
    private val isFloxSelected: Boolean get() = flox?.getBrickDataSourceName() == brickId

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The flow must be restored before the bricks below are resolved, because each lookup
        // reads flox.
        addressesFloxBehaviour.restoreFlox(buildFloxArguments(savedInstanceState))
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        brickId = arguments?.getString(BRICK_ID_EXTRA)
        brick = brickResolver.resolveBrickById(flox, brickId)
        bodyData = brick?.data as? BodyData
        statusBarBrick = brickResolver.getStatusBarBrick(flox, brickId)
        headerBrick = brickResolver.getHeaderBrickById(flox, brickId)
        // The layout resource depends on the header mode, so the header brick must be resolved
        // before inflation.
        val layoutType = when ((headerBrick?.data as HeaderBrickData?)?.standardHeader?.mode) {
            HeaderMode.EXPANDED -> RowLayoutType.expanded
            else -> RowLayoutType.standard
        }

        return inflater.inflate(layoutType, container, false).apply {
            this@FloxFragment.overlay = findViewById(LayoutIds.addressesFloxFragmentOverlay)
            this@FloxFragment.overlayItemsContainer = findViewById(LayoutIds.overlayItemsContainer)

            // Renames the container so the view id matches the one given to
            // AddressesFloxBehaviour.
            findViewById<View>(LayoutIds.floxContainer).id = containerViewId
        }
    }

    /**
     * A saved state bundle is used as is. Otherwise the bundle is built from the arguments, and
     * each value is null when there are no arguments.
     */
    fun buildFloxArguments(savedInstanceState: Bundle?) =
        savedInstanceState ?: bundleOf(
            "FLOX_ID" to arguments?.getString(FLOX_ID_EXTRA),
            "FLOX_CONTAINER_BRICK_KEY" to arguments?.getString(BRICK_ID_EXTRA),
            "FLOX_FIRST_ACTIVITY" to arguments?.getBoolean(FIRST_FRAGMENT_EXTRA)
        )

    /**
     * Resumes the fragment left below this one. It takes the fragment at -1 if its tag differs
     * from this fragment's, otherwise falls back through orElse to the one at -2, and calls
     * onResume only if that fragment is a FloxFragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        (parentFragmentManager.findFragmentAt(-1)
            ?.takeIf { it.tag != tag }
            .orElse(parentFragmentManager.findFragmentAt(-2)))
            ?.apply { (this as? FloxFragment)?.onResume() }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The raw result goes both to the flow as an event and to the views of this fragment.
        flox?.getPerformer()?.onEvent(OnPermissionResultEvent(requestCode, permissions, grantResults))
        view?.dispatchPermissionResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onResume() {
        // Without a flow only the superclass resumes, and the trackers keep their previous
        // configuration.
        val flox = flox ?: return super.onResume()

        addressesFloxBehaviour.onResume()

        (behaviours?.getBehaviour(AddressesAnalyticsBehaviour::class.java) as? AddressesAnalyticsBehaviour)?.apply {
            // A configuration exists only when the body has a screen name. Even then it tracks
            // only while this brick is the selected one; without a screen name the screen tracker
            // tracks nothing.
            val configuration = bodyData?.analyticsScreenName?.let { analyticsScreenName ->
                AddressesAnalyticsConfiguration(
                    flox = flox,
                    path = analyticsScreenName,
                    dimensions = bodyData?.analyticsDimensions ?: emptyMap(),
                    shouldTrack = isFloxSelected
                )
            }
            screenTracker = if (configuration != null) {
                configuration
            } else {
                DontTrackScreenTracker
            }
        }

        getAddressesMelidataBehaviour()?.apply {
            // Same rule as analytics: a melidata path is required, and isFloxSelected decides
            // whether it tracks.
            val configuration = bodyData?.melidataPath?.let { melidataPath ->
                AddressesMelidataConfigurator(
                    flox = flox,
                    melidataPath = melidataPath,
                    eventData = bodyData?.melidataEventData ?: emptyMap(),
                    isTrackeable = isFloxSelected
                )
            }
            setMelidataConfiguration(if (configuration != null) {
                configuration
            } else {
                DontTrackMelidataConfiguration
            })
        }

        (headerBrick?.data as HeaderBrickData?)
            ?.standardHeader
            ?.let {
                // The home button is re-enabled on each resume, but only when a standard header
                // exists.
                getAbstractActivity()?.enableHomeButton()
            }

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addressesFloxBehaviour.restoreState(buildFloxArguments(savedInstanceState))
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // Each emission rebuilds the overlay.
        flox?.getBrick(brickId)?.observe()
        brick?.observe()

        // The options menu and top bars are set up only when a status bar or header brick exists.
        if (statusBarBrick == null && headerBrick == null) {
            setHasOptionsMenu(false)
        } else {
            setHasOptionsMenu(true)
            initTopBars()
        }

        // Both the body container and the flox container must wrap content, otherwise the outer
        // one would still fill the height.
        if (bodyData?.wrapHeightContent == true) {
            view.findViewById<View>(LayoutIds.bodyContainer)?.apply {
                updateLayoutParams {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            view.findViewById<View>(containerViewId)?.apply {
                updateLayoutParams {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }

        // Runs only on a fresh creation, and is posted so it runs after layout, when the brick
        // view has a size to scroll to.
        if (savedInstanceState == null) {
            view.post {
                restoreFocus()
            }
        }
    }

    private fun restoreFocus() {
        // Hides the keyboard, scrolls the brick named by focusOnBrick into view and focuses it;
        // nothing happens when that brick view is not found.
        bodyData?.focusOnBrick?.let { brickIdToFocus ->
            flox
                ?.findBrickViewById(brickIdToFocus)
                ?.let { brickViewToFocus ->
                    brickViewToFocus.context.hideKeyboard()
                    brickViewToFocus.smoothScrollToView()
                    brickViewToFocus.requestFocus()
                }
        }

        // When visible, removes the gray overlay items from the fragment at -2, if that fragment
        // is a FloxFragment.
        if (isVisible) {
            parentFragmentManager.findFragmentAt(-2)
                ?.apply {
                    (this as? FloxFragment)
                        ?.removeOverlayItemByTag("GRAY_OVERLAY_TAG")
                }
        }
    }

    private fun LiveData<FloxBrick<*>>.observe() {
        observe(viewLifecycleOwner) {
            showBrickOverlay(it)
        }
    }

    /**
     * A null brickLiveData means no observer is added.
     */
    @Suppress("UNCHECKED_CAST")
    private fun FloxBrick<*>.observe() {
        (brickLiveData as LiveData<FloxBrick<*>>?)?.observe()
    }

    private fun showBrickOverlay(brick: FloxBrick<*>?) {
        // showOverlay returns Unit, which is never null, so the overlay is cleared only when the
        // brick is null or buildBrickView returns null.
        if (brick?.let { flox?.buildBrickView(it) }?.let(::showOverlay) == null) {
            clearOverlay()
        }
    }

    fun showOverlay(view: View) = overlay.run {
        // The soft input is hidden and the previous overlay view removed before the new one is
        // added.
        requireContext().hideSoftInput()
        removeAllViews()
        addView(view)
    }

    /**
     * Depth first: the view itself is notified, then each child recursively, so nested listeners
     * at any depth receive the result.
     */
    private fun View.dispatchPermissionResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        (this as? PermissionResultListener)
            ?.onPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        (this as? ViewGroup)
            ?.children
            ?.forEach {
                it.dispatchPermissionResult(requestCode, permissions, grantResults)
            }
    }

    // Removes the overlay items carrying the tag one after another
    fun removeOverlayItemByTag(tag: String, fading: Boolean = true) {
        // It stops when no view with the tag remains. With fading, the next removal starts only in
        // the fade callback, so items disappear one after another and the method returns before
        // they are gone.
        with(overlayItemsContainer) {
            val item = findViewWithTag<View>(tag) ?: return
            if (fading) {
                item.fadeOut {
                    removeView(item)
                    removeOverlayItemByTag(tag, fading)
                }
            } else {
                removeView(item)
                removeOverlayItemByTag(tag, fading)
            }
        }
    }

    fun clearOverlay() {
        overlay.removeAllViews()
    }

    /**
     * The base analytics and melidata behaviours are silenced, and the addresses versions start
     * without tracking until onResume configures them.
     */
    override fun onCreateBehaviours(behaviourCollection: BehaviourRegistry) {
        (behaviourCollection.getBehaviour(AnalyticsBehaviour::class.java) as? AnalyticsBehaviour)?.apply {
            screenTracker = DontTrackScreenTracker
        }

        (behaviourCollection.getBehaviour(MelidataBehaviour::class.java) as? MelidataBehaviour)?.apply {
            setConfiguration(DontTrackMelidataConfiguration)
        }

        behaviourCollection.addBehaviour(
            AddressesAnalyticsBehaviour().apply {
                screenTracker = DontTrackScreenTracker
            }
        )

        behaviourCollection.addBehaviour(
            AddressesMelidataBehaviour().apply {
                setMelidataConfiguration(DontTrackMelidataConfiguration)
            }
        )

        // Gets the same container id that onCreateView gives the inflated container.
        val floxBehaviour = AddressesFloxBehaviour(lifecycle, containerViewId)
        behaviourCollection.addBehaviour(floxBehaviour)
        floxBehaviour.attachFragment2(this)
        addressesFloxBehaviour = floxBehaviour

        super.onCreateBehaviours(behaviourCollection)
    }

    /**
     * Wraps a permission result as a serializable event for the flox performer.
     */
    @Model
    class OnPermissionResultEvent(
        val requestCode: Int,
        val permissions: Array<out String?>,
        val grantResults: IntArray
    ) : Serializable

    companion object {
        const val FLOX_ID_EXTRA = "FLOX_ID_EXTRA"
        const val BRICK_ID_EXTRA = "BRICK_ID_EXTRA"
        private const val FIRST_FRAGMENT_EXTRA = "FIRST_FRAGMENT_EXTRA"

        /**
         * Stores the flow id, brick id and first-fragment flag that buildFloxArguments reads when
         * there is no saved state.
         */
        fun newInstance(floxId: String, brickId: String, isFirstFragment: Boolean) =
            FloxFragment().apply {
                arguments = bundleOf(
                    FLOX_ID_EXTRA to floxId,
                    BRICK_ID_EXTRA to brickId,
                    FIRST_FRAGMENT_EXTRA to isFirstFragment
                )
            }
    }
}
