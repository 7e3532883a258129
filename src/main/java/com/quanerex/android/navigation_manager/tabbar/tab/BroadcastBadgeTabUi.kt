/*
 * Builds one tab bar item whose pill badge shows the broadcast notification count. The init block
 * sets the title and icon, then starts a coroutine that reads the current count once.
 * `startListening` feeds every later count into the same `setBadgeNotification` path, which maps
 * the count to a badge, shows or hides the pill and rebuilds the content description. The
 * coroutine scope is cancelled on detach, while the observer runs until `stopListening` is called.
 * `updateUiState` switches the icon and title colors and records the selected flag on the
 * configuration.
 */
package com.quanerex.android.navigation_manager.tabbar.tab

import accessibility.TabAccessibilityDelegate
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import badgemapper.BroadcastBadgeMapper
import badgemodel.BroadcastBadge
import com.quanerex.android.jaltebex.badge.AndesBadgePill
import com.quanerex.android.jaltebex.utils.AndesUtils
import com.quanerex.android.navigation_manager.tabbar.R
import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration
import com.quanerex.android.notifications_helpers.badge.model.BroadcastCount
import com.quanerex.android.notifications_helpers.badge.storage.BroadcastCountObserver
import com.quanerex.android.notifications_helpers.badge.storage.NotificationCountRepository
import imageloader.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pillcolor.BadgePillColor
import tabbinding.TabBarItemBinding

/**
 * Tab UI that shows the broadcast notification count in an [AndesBadgePill].
 *
 * On creation it reads the current count from [NotificationCountRepository]; while listening
 * through [BroadcastCountObserver] it updates the badge on every change.
 */
class BroadcastBadgeTabUi(
    context: Context,
    private val config: TabBarItemConfiguration,
) : BaseTabUi(context) {

    /**
     * Holds the formatted badge text, or an empty string while no badge is shown. It is appended
     * to the content description.
     */
    private var badgeText: String = ""

    private val job = Job()
    /**
     * The scope is bound to `job`, so cancelling it in `onDetachedFromWindow` ends an initial
     * count load that is still running.
     */
    private val scope = CoroutineScope(job + Dispatchers.Main.immediate)

    /** Binding of the tab item layout, inflated on first access. */
    private val binding: TabBarItemBinding by lazy { inflateBinding(context) }

    private val broadcastCountObserver = BroadcastCountObserver()

    /**
     * This block uses `scope`, `binding` and `config`, so it must stay below the property
     * declarations it depends on.
     */
    init {
        binding.tabTitle.text = config.title
        config.icon?.let { iconUrl -> ImageLoader.load(context, iconUrl, binding.tabIcon) }

        // Load the current broadcast count and apply it to the badge.
        scope.launch {
            // When no provider is found or the read fails, the repository returns an all-zero
            // count. The mapper then decides whether a badge is shown.
            val count = NotificationCountRepository.getBroadcastNotificationCounter()
            setBadgeNotification(count)
        }
    }

    override fun getConfig(): TabBarItemConfiguration = config

    /** Updates the badge whenever the broadcast count changes. */
    public fun startListening() {
        broadcastCountObserver.observe { broadcastCount ->
            setBadgeNotification(broadcastCount)
        }
    }

    /** Stops observing the broadcast count. */
    public fun stopListening() {
        broadcastCountObserver.stop()
    }

    /**
     * Shows or hides the badge for the given broadcast count.
     *
     * The content description is refreshed in both cases, so it is also reset when the badge
     * disappears.
     */
    private fun setBadgeNotification(broadcastCount: BroadcastCount) {
        val resolvedBadge = BroadcastBadgeMapper.map(broadcastCount)
        if (resolvedBadge != null) {
            // Integer text is capped: "150" becomes "99+" and "7" stays "7". Text that is not an
            // integer is shown unchanged.
            val formattedText = resolvedBadge.text.toIntOrNull()?.let(::formatBadgeCount)
                ?: resolvedBadge.text
            // The view change is posted, but `badgeText` and the description update at once. For a
            // moment the description can run ahead of the visible badge.
            binding.tabBadge.post { showBadge(resolvedBadge, formattedText) }
            badgeText = formattedText
        } else {
            binding.tabBadge.post { binding.tabBadge.visibility = View.GONE }
            badgeText = ""
        }
        // Runs in both branches, so the description always matches the `badgeText` just assigned.
        binding.tabContainer.contentDescription = tabContentDescription
    }

    /**
     * Uses the title, falling back to `accessibilityId`, then to an empty string, with the badge
     * text appended and no separator. For example, "Inbox" with badge "99+" gives "Inbox99+".
     */
    private val tabContentDescription: String
        get() = (config.title ?: config.accessibilityId ?: "") + badgeText

    private fun showBadge(resolvedBadge: BroadcastBadge, formattedText: String) {
        binding.tabBadge.run {
            visibility = View.VISIBLE
            setText(formattedText)
            setColor(BadgePillColor.Custom(resolvedBadge.backgroundColor, resolvedBadge.textColor))
        }
    }

    private fun setSelectedStyle(context: Context) {
        // Selected colors come from a theme attribute, whereas unselected colors come from a fixed
        // color resource.
        binding.tabIcon.setColorFilter(AndesUtils.resolveColor(context, R.attr.tabSelectedColor))
        binding.tabTitle.setTextColor(AndesUtils.resolveColor(context, R.attr.tabSelectedColor))
        config.setSelected(true)
    }

    private fun setUnSelectedStyle(context: Context) {
        binding.tabIcon.setColorFilter(
            context.resources.getColor(R.color.tabUnselectedColor, context.theme),
        )
        binding.tabTitle.setTextColor(context.resources.getColor(R.color.tabUnselectedColor, context.theme))
        config.setSelected(false)
    }

    override fun getView(): ViewGroup {
        return binding.root.apply {
            // A width of 0 with weight 1 makes tabs in a horizontal LinearLayout share the row
            // width equally.
            layoutParams = LinearLayout.LayoutParams(
                0,
                resources.getDimensionPixelSize(R.dimen.tabItemHeight),
                1f,
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the coroutine scope is cancelled here. The count observer keeps running until
        // `stopListening` is called.
        job.cancel()
    }

    override fun setCustomAccessibility(position: Int): Boolean {
        binding.tabContainer.accessibilityDelegate = TabAccessibilityDelegate(position, config)
        // Set again here so the description is in place even before the first count arrives.
        binding.tabContainer.contentDescription = tabContentDescription
        return false
    }

    override fun updateUiState(context: Context, uiState: NavigationUiState) {
        // Every state other than `SELECTED` gets the unselected styling.
        when (uiState) {
            NavigationUiState.SELECTED -> setSelectedStyle(context)
            NavigationUiState.UNSELECTED -> setUnSelectedStyle(context)
            else -> setUnSelectedStyle(context)
        }
    }

    companion object {
        /** Inflates the tab item layout and returns its binding. */
        private fun inflateBinding(context: Context): TabBarItemBinding {
            return TabBarItemBinding.inflate(LayoutInflater.from(context))
        }

        /** Counts above 99 are shown as "99+". */
        private fun formatBadgeCount(count: Int): String {
            return if (count > 99) {
                "99+"
            } else {
                count.toString()
            }
        }
    }
}
