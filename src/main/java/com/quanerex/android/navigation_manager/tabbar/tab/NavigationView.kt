/*
 * Builds a row of tab views from a list of tab configurations, then moves a separate indicator
 * view to whichever tab is selected and routes taps either to a navigation bridge or to a deeplink
 * activity. setItems must run first: it fills tabItems, whose indices match the child order, and
 * stores the indicator. Selection changes go through updateUiState, which resizes the indicator,
 * moves it, and refreshes each tab's state. Work that needs measured sizes is deferred with post
 * until layout has run. Badge work is started and stopped across all tabs by the subscribe and
 * unsubscribe calls.
 */
package com.quanerex.android.navigation_manager.tabbar.tab

import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import reporting.ErrorLogger as ErrorTracker
import app.intent2.PackageIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.TabbarControllerNavigationBridge

/**
 * Custom [LinearLayout] that represents the whole navigation tab bar.
 * Each tab is a UI element corresponding to a tab configuration.
 * It handles UI logic, actions & updating state.
 */
class NavigationView(
    private val context: Context,
    private val attributes: AttributeSet?
) : LinearLayout(context, attributes) {

    /**
     * Keep a list of the tab items
     * to be able to interact with them.
     */
    private val tabItems = mutableListOf<BaseTabItemView>()

    /**
     * Set by setItems and not created here; every indicator method returns early while it is still
     * null.
     */
    private var indicatorView: View? = null

    /**
     * These three hold the view of the first tab of type CartTab, BasicTabUi and MpCenterTabUi, or
     * null if there is none; the cart or qr view changes the indicator's height and the
     * animation's hide band.
     */
    private var cartTabView: View? = null
    private var qrTabView: View? = null
    private var mpCenterTabView: View? = null
    /**
     * Kept when setItems rebuilds the tabs, so the selection survives a rebuild if the index still
     * fits the new list.
     */
    private var selectedTabPosition = 0
    /**
     * Cancelled before each new animation so two animators never write the indicator's x at once.
     */
    private var currentAnimator: ObjectAnimator? = null

    /**
     * Track if we've already restored the indicator position to prevent duplicate calls
     */
    private var restoredOnce = false

    /**
     * Indicates whether MP3-specific styling should be applied as styles.
     */
    var shouldApplyMp3Style: Boolean = false

    /**
     * Only the tab flag key is read here, with false as its default; "push" always opens the
     * deeplink directly and "select" always goes through the bridge.
     */
    companion object {
        const val FEATURE_FLAG_ANIMATION_TABBAR = "nav_manager_animation_tabbar"
        const val PRESENTATION_MODE_SELECT = "select"
        const val PRESENTATION_MODE_PUSH = "push"
    }

    /**
     * Set the items showed in tab bar.
     */
    fun setItems(
        tabBarItemConfigurations: Collection<TabBarItemConfiguration>,
        tabbarControllerNavigationBridge: TabbarControllerNavigationBridge,
        indicatorView: View,
        shouldApplyMp3Style: Boolean = false
    ) {
        this.shouldApplyMp3Style = shouldApplyMp3Style

        // Both the child views and the list are cleared, so list indices and child order stay
        // matched; click listeners capture these indices.
        removeAllViews()
        tabItems.clear()
        this.indicatorView = indicatorView
        tabBarItemConfigurations.forEachIndexed { index, tabBarItemConfig ->
            val newTabView = TabUiFactory(context).create(tabBarItemConfig)
            tabItems.add(newTabView)

            val tabView = newTabView.view
            addView(tabView)

            setNavigationSelectedListener(
                index,
                tabView,
                tabBarItemConfig,
                tabbarControllerNavigationBridge
            )
            // Falls back to the title, and then to an empty string when both are null.
            val accessibilityId = tabBarItemConfig.accessibilityId ?: tabBarItemConfig.title.orEmpty()
            setDefaultAccessibility(tabView, accessibilityId)
            newTabView.setCustomAccessibility(index)
        }
        // firstOrNull means only the first tab of each type is tracked, even when there are more.
        cartTabView = tabItems.firstOrNull { it is CartTab }?.view
        qrTabView = tabItems.firstOrNull { it is BasicTabUi }?.view
        mpCenterTabView = tabItems.firstOrNull { it is MpCenterTabUi }?.view

        // The indicator update is posted, while updateUiState runs now; if the kept position is
        // beyond the new list, updateUiState does nothing.
        setIndicatorView()
        updateUiState(context, selectedTabPosition)
    }

    /**
     * Get the [BaseTabItemView] at specific position.
     * @throws IllegalArgumentException if the position is out of bounds.
     */
    internal fun getTabPosition(tabPosition: Int): BaseTabItemView {
        // Throws IllegalArgumentException for any index outside 0 until the list size.
        require(tabPosition in tabItems.indices) { "Tab position out of bounds" }
        return tabItems[tabPosition]
    }

    /**
     * Update the UI state of each tab for the newly selected position.
     */
    fun updateUiState(context: Context, newTabPosition: Int) {
        // Positions out of range are ignored with no error, and the selection is left as it was.
        if (newTabPosition in tabItems.indices) {
            this.selectedTabPosition = newTabPosition

            // Sync indicator visibility and position with selected tab.
            updateIndicatorForTab(newTabPosition)
            // Width and y are set first, then the x movement is animated or applied.
            animateIndicatorToPosition(newTabPosition)
            tabItems.forEachIndexed { position, item ->
                when (position) {
                    newTabPosition -> item.updateUiState(context, NavigationUiState.SELECTED)
                    else -> {
                        item.updateUiState(context, NavigationUiState.UNSELECTED)
                    }
                }
                // Accessibility is refreshed for every tab after its state changes, not only for
                // the selected one.
                item.setCustomAccessibility(position)
            }
        }
    }

    /**
     * Suscribe badges on tabs to the lifecycle of the view.
     */
    fun suscribeToBadgeItem() {
        // The when takes only the first matching branch, so a tab that is a TabItemHost only gets
        // resumeBadges, even if it is also a TabBarItemView.
        tabItems.forEach { tab ->
            when (tab) {
                is TabItemHost -> tab.resumeBadges()
                is BaseTabItemView -> {
                    if (tab is TabBarItemView) {
                        tab.startBadgeHandler()
                    }
                }
            }
        }
    }

    /**
     * Unsubscribe badges on tabs to the lifecycle of the view.
     */
    fun unSuscribeToBadgeItem() {
        // With a lifecycle owner, stopping is launched on the main dispatcher and runs after this
        // call returns; without one it runs at once.
        val coroutineScope = findViewTreeLifecycleOwner()?.lifecycleScope
        if (coroutineScope != null) {
            coroutineScope.launch(Dispatchers.Main) {
                stopBadgesForAllTabs()
            }
        } else {
            stopBadgesForAllTabs()
        }
    }

    private fun stopBadgesForAllTabs() {
        tabItems.forEach { tab ->
            when (tab) {
                is TabItemHost -> tab.pauseBadges()
                is BaseTabItemView -> {
                    if (tab is TabBarItemView) {
                        tab.stopBadgeHandler()
                    }
                }
            }
        }
    }

    /**
     * Get a reference to the View from selected tab using the specified id.
     * @param callback function result.
     */
    fun getTabIconById(tabId: String, callback: (View?) -> Unit) {
        // Posted, so the lookup runs after pending UI work, and the callback is always called on
        // the UI thread, possibly with null.
        post {
            callback(getTabIconByIdSync(tabId))
        }
    }

    internal fun getTabIconByIdSync(tabId: String): View? {
        // Only the requested id is lowercased, so "Cart" matches a config id "cart", but a config
        // id holding capitals never matches.
        return tabItems.firstOrNull { it.config.id == tabId.lowercase() }?.let { tabItem ->
            findIconInTab(tabItem.view, tabItem)
        }
    }

    /**
     * Find the appropriate icon in a tab based on the tab's type.
     * If the icon is not found, return null.
     */
    private fun findIconInTab(
        tabView: ViewGroup,
        tabItem: BaseTabItemView
    ): ImageView? {
        // Cart and BasicTabUi tabs use tab_image, while icon-text and TabBarItemView tabs use
        // tab_icon; any other type tries tab_icon first and then tab_image.
        return when {
            tabItem is CartTab || tabItem is BasicTabUi -> findImageViewById(tabView, R.id.tab_image)
            tabItem is IconTextTab || tabItem is TabBarItemView -> findImageViewById(tabView, R.id.tab_icon)
            else ->
                findImageViewById(tabView, R.id.tab_icon)
                    ?: findImageViewById(tabView, R.id.tab_image)
        }
    }

    private fun findImageViewById(tabView: ViewGroup, id: Int): ImageView? {
        return tabView.findViewById(id)
    }

    /**
     * Update the UI when the view is created.
     */
    fun restoreTabbar(
        context: Context,
        position: Int
    ) {
        // The position is stored even when it cannot be applied yet, so a later setItems or
        // setIndicatorView uses it.
        selectedTabPosition = position
        // Before attachment or measurement the tab sizes are zero, so the update is posted to run
        // after layout.
        if (!isAttachedToWindow || width <= 0 || height <= 0) {
            post { updateUiState(context, position) }
        } else {
            updateUiState(context, position)
        }
    }

    fun visibility(visibility: Boolean) {
        // GONE removes the bar from layout; on showing, the indicator is placed again because
        // sizes may have changed.
        this.visibility = if (visibility) View.VISIBLE else View.GONE
        if (visibility) {
            setIndicatorView()
        }
    }

    private fun setIndicatorView() {
        // Posted so that tabs have their measured sizes; 0..<count is the same range as the list
        // indices.
        post {
            val count = tabItems.size
            if (selectedTabPosition in 0..<count) {
                updateIndicatorForTab(selectedTabPosition)
                animateIndicatorToPosition(selectedTabPosition)
            }
        }
    }

    private fun setNavigationSelectedListener(
        tabPosition: Int,
        tabUi: View,
        tabBarConfig: TabBarItemConfiguration,
        tabbarControllerNavigationBridge: TabbarControllerNavigationBridge
    ) {
        // Each listener keeps the index and config from the time setItems ran.
        tabUi.setOnClickListener {
            navigateTo(
                tabPosition,
                tabBarConfig,
                tabbarControllerNavigationBridge
            )
        }
    }

    private fun navigateTo(
        tabPosition: Int,
        itemConfig: TabBarItemConfiguration,
        tabbarControllerNavigationBridge: TabbarControllerNavigationBridge
    ) {
        // Tracking happens before navigation and whatever its outcome, but only when eventData is
        // present.
        itemConfig.eventData?.let { eventData ->
            trackTabItemPressed(eventData)
        }
        if (shouldLaunchDeeplinkDirectly(itemConfig)) {
            launchDeeplink(itemConfig.deeplink)
        } else {
            try {
                // A null deeplink is passed to the bridge as an empty string.
                if (itemConfig.cleanStackOnTap) {
                    tabbarControllerNavigationBridge.tabSelected(
                        tabPosition,
                        itemConfig.deeplink ?: ""
                    )
                } else {
                    tabbarControllerNavigationBridge.tabReselected(
                        tabPosition,
                        itemConfig.deeplink ?: ""
                    )
                }
            } catch (_: TrackableException) {
                // When the bridge throws TrackableException, the deeplink is opened as an activity
                // instead.
                launchDeeplink(itemConfig.deeplink)
            }
        }
    }

    private fun shouldLaunchDeeplinkDirectly(
        itemConfig: TabBarItemConfiguration
    ): Boolean {
        // Example: mode null and id "qr_code" returns true; mode "select" with id "qr_code"
        // returns false; mode "push" returns true for any tab.
        return itemConfig.presentationMode == PRESENTATION_MODE_PUSH ||
            (
                itemConfig.presentationMode != PRESENTATION_MODE_SELECT &&
                    (itemConfig.tabUi == "qr_code" || itemConfig.id == "qr_code")
                )
    }

    private fun setDefaultAccessibility(tabUi: View, accessibilityId: String) {
        // tooltipText exists only from API 26, so older devices get the content description alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tabUi.tooltipText = accessibilityId
        }
        tabUi.contentDescription = accessibilityId
    }

    private fun launchDeeplink(deeplink: String?) {
        // Null or blank deeplinks are ignored without a log; a missing activity is logged and not
        // thrown.
        if (!deeplink.isNullOrBlank()) {
            try {
                context.startActivity(PackageIntent(context, Uri.parse(deeplink)))
            } catch (_: ActivityNotFoundException) {
                ErrorTracker.getLogger().log("Activity not found: $deeplink.")
            }
        }
    }

    private fun trackTabItemPressed(eventData: Map<String, Any>) {
        // Every tracked tap goes to the same fixed path, whichever tab was pressed.
        Melidata.newEventTrack()
            .setPath("/wallet_home/drawer/tap")
            .putEvents(eventData)
            .send()
    }

    /**
     * Find a [BaseTabItemView] by its view.
     * @param view The view to search for.
     * @return The [BaseTabItemView] if found, null otherwise.
     */
    internal fun findTabItemByView(view: View): BaseTabItemView? {
        // Matches by view equality, so only views from the current setItems call are found.
        return tabItems.find { it.view == view }
    }

    /**
     * Update indicator properties without animation.
     */
    private fun updateIndicatorForTab(position: Int) {
        val indicator = indicatorView ?: return
        if (position !in tabItems.indices) return
        val selectedTab = tabItems[position].view
        // In MP3 style the width is a fixed dimension; otherwise it copies the tab's measured
        // width.
        indicator.layoutParams.width = if (shouldApplyMp3Style) {
            resources.getDimension(R.dimen.tab_indicator_width).toInt()
        } else {
            selectedTab.width
        }

        // The elvis binds tighter than !=, so this checks whether either the cart or the qr view
        // exists, and the indicator sits 5 px higher only over that tab.
        if (cartTabView ?: qrTabView != null) {
            indicator.y = when (cartTabView ?: qrTabView) {
                selectedTab -> selectedTab.y - 5
                else -> selectedTab.y
            }
        } else {
            // The MP3 top margin applies only when there is no cart or qr tab; over the center tab
            // the y also adds the offset of its tab_content_container.
            indicator.y = if (shouldApplyMp3Style) {
                val marginPx = resources.getDimension(R.dimen.tab_indicator_top_margin)
                (
                    if (mpCenterTabView == selectedTab) {
                        val linearLayout = selectedTab.findViewById<View>(R.id.tab_content_container)
                        selectedTab.y + linearLayout.y
                    } else {
                        selectedTab.y
                    }
                    ) + marginPx
            } else {
                selectedTab.y
            }
        }

        // Needed so the changed layout width is applied.
        indicator.requestLayout()
    }

    /**
     * Smooth indicator position animation.
     */
    private fun animateIndicatorToPosition(position: Int) {
        val indicator = indicatorView ?: return

        if (position < 0 || position >= tabItems.size) return

        val selectedTab = tabItems[position].view
        // An unmeasured tab is retried once after a post; if it still has no size, nothing more
        // happens.
        if (selectedTab.width == 0 || selectedTab.height == 0) {
            post {
                if (selectedTab.width > 0 && selectedTab.height > 0) {
                    animateIndicatorToPosition(position)
                }
            }
            return
        }

        currentAnimator?.cancel()
        val startX = indicator.x
        val endX =
            if (shouldApplyMp3Style) {
                val indicatorWidth = resources.getDimension(R.dimen.tab_indicator_width).toInt()
                // The subtraction divides as an Int; with tab x 100, width 121 and an indicator 40
                // wide, this gives 100 + 81/2 = 140.
                val centeredX = selectedTab.x + (selectedTab.width - indicatorWidth) / 2
                centeredX
            } else {
                selectedTab.x
            }
        // MP3 style always animates; otherwise the remote flag decides, and without animation the
        // indicator is hidden but its x is still set.
        val applyAnimation = shouldApplyMp3Style || FeatureFlagChecker.isFeatureEnabledSync(
            FEATURE_FLAG_ANIMATION_TABBAR,
            false
        )
        indicator.visibility = if (applyAnimation) View.VISIBLE else View.GONE

        if (!applyAnimation) {
            indicator.x = endX
            return
        }

        currentAnimator = ObjectAnimator.ofFloat(indicator, "x", startX, endX).apply {
            interpolator = AccelerateDecelerateInterpolator()
            // The cart view is preferred over the qr view; the center tab is used only when
            // neither exists, and with none of them no listener hides the indicator.
            val currentQrTabView = cartTabView ?: (qrTabView)
            val mpCenterView = mpCenterTabView
            when {
                currentQrTabView != null -> {
                    addUpdateListener {
                        val currentX = it.animatedValue as Float
                        val badgeView = currentQrTabView.findViewById<FrameLayout>(R.id.tab_badge_container)

                        val margin = badgeView.x
                        // Example: a tab at x 200, width 100 and badge x 20 hides the indicator
                        // while x is within 120..280.
                        val qrRight = (currentQrTabView.x + currentQrTabView.width) - margin
                        val qrLeft = (currentQrTabView.x - currentQrTabView.width) + margin

                        indicator.visibility = if (currentX in qrLeft..qrRight) View.GONE else View.VISIBLE
                    }
                }
                mpCenterView != null -> {
                    addUpdateListener {
                        val triggeredPosition = it.animatedValue as Float
                        // MP3 style uses the overlap test in getIndicatorVisibility; otherwise it
                        // uses the same band formula as the qr tab.
                        if (shouldApplyMp3Style) {
                            indicator.visibility = if (getIndicatorVisibility(triggeredPosition)) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        } else {
                            val badgeView = mpCenterView.findViewById<FrameLayout>(R.id.tab_badge_container)

                            val margin = badgeView.x
                            val centerRight = (mpCenterView.x + mpCenterView.width) - margin
                            val centerLeft = (mpCenterView.x - mpCenterView.width) + margin
                            indicator.visibility = if (triggeredPosition in centerLeft..centerRight) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        }
                    }
                }
            }
            start()
        }
    }

    /**
     * Determines whether an indicator should be displayed based on its horizontal trigger position.
     * This is used by MP3 styling logic to decide if the indicator intersects with the center tab.
     *
     * @param indicatorTriggerPosition The current horizontal trigger position of the indicator.
     * @return `true` if the indicator should be shown, `false` otherwise.
     */
    private fun getIndicatorVisibility(indicatorTriggerPosition: Float): Boolean {
        val mpCenterView = mpCenterTabView ?: return true
        val indicatorWidth = resources.getDimension(R.dimen.tab_indicator_width)

        val badgeView = mpCenterView.findViewById<FrameLayout>(R.id.tab_badge_container)

        // Example: indicator width 40, badge width 60, badge x 30, center tab x 200 gives margin
        // 10, indicator span p-10 to p+40 and tab span 230 to 290, so it is hidden for 190 < p <
        // 300.
        val margin = (badgeView.width.toFloat() - indicatorWidth) / 2f
        val indicatorViewLeft = indicatorTriggerPosition - margin
        val indicatorViewRight = indicatorViewLeft + indicatorWidth + (badgeView.width - indicatorWidth) / 2f

        val tabViewLeft = mpCenterView.x + badgeView.x
        val tabViewRight = tabViewLeft + badgeView.width

        return !(indicatorViewRight > tabViewLeft && indicatorViewLeft < tabViewRight)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only the first attach places the indicator; later re-attachments rely on restoreTabbar
        // or visibility.
        if (restoredOnce) return
        restoredOnce = true
        setIndicatorView()
    }
}
