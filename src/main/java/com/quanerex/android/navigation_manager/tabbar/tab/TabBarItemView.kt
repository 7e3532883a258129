/*
 * Builds one tab of a tab bar from its TabBarItemConfiguration, showing a title, an optional icon
 * and a notification badge. The badge count is read from storage at construction, and that count
 * sets both the badge view and the tab's accessibility text. updateUiState recolours the icon and
 * title, then writes the selection flag back into the config. startBadgeHandler and
 * stopBadgeHandler start and stop live badge updates through a listener that wraps this view.
 */
package com.quanerex.android.navigation_manager.tabbar.tab

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.quanerex.android.jaltebex.utils.ThemeColorUtils
import com.quanerex.android.navigation.navmenu.bricks.notifications.NotifBadgeHandler
import com.quanerex.android.navigation.navmenu.bricks.notifications.NotificationBuilder
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration

import app.imageloader.ImageLoader
import app.tabbar.accessibility.TabBarAccessibilityDelegate
import navigation.tabbar.binding.BadgeTabItemBinding

@SuppressLint("ViewConstructor")
internal class TabBarItemView(
    context: Context,
    override val config: TabBarItemConfiguration
) : BaseTabItemView(context) {

    companion object {
        fun inflateBinding(context: Context): BadgeTabItemBinding {
            val inflater = LayoutInflater.from(context)
            return BadgeTabItemBinding.inflate(inflater)
        }
    }

    /**
     * Although declared lazy, the binding is first read in init, so the layout is inflated during
     * construction.
     */
    private val bindingLazy: Lazy<BadgeTabItemBinding> = lazy { inflateBinding(context) }

    private val binding get() = bindingLazy.value

    private val badgeHandler = NotifBadgeHandler()

    private var badgeText: String = ""

    /**
     * Title, else accessibilityId, else empty, followed by the badge text; title "Home" with badge
     * "3" gives "Home3".
     */
    private val tabContentDescription: String
        get() = (config.title ?: config.accessibilityId ?: "") + badgeText

    init {
        binding.titleView.text = config.title
        if (config.icon != null) {
            ImageLoader.loadImage(context, config.icon!!, binding.iconView)
        }
        // The stored count is shown at once, so the badge is filled before startBadgeHandler runs.
        val storage = NotificationBuilder.BadgeStorage()
        val count = storage.getCount(context)
        setBadgeNotification(count)
    }

    /**
     * Zero or negative counts hide the badge and clear badgeText; the content description is
     * refreshed in both branches so spoken text matches the badge.
     */
    private fun setBadgeNotification(count: Int) {
        if (count > 0) {
            binding.badgeView.visibility = View.VISIBLE
            binding.badgeView.text = formatBadgeCount(count)
            badgeText = formatBadgeCount(count)
        } else {
            binding.badgeView.visibility = View.GONE
            badgeText = ""
        }
        binding.primaryLayout.contentDescription = tabContentDescription
    }

    private fun setSelectedStyle(context: Context) {
        // Selected colour comes from a theme attribute, while the unselected colour below comes
        // from a fixed colour resource.
        binding.iconView.setColorFilter(ThemeColorUtils.getColorFromAttr(context, R.attr.tabbarSelectedColor))
        binding.titleView.setTextColor(ThemeColorUtils.getColorFromAttr(context, R.attr.tabbarSelectedColor))
        // The same config instance is handed to TabBarAccessibilityDelegate in
        // setCustomAccessibility.
        config.isSelected = true
    }

    private fun setUnSelectedStyle(context: Context) {
        binding.iconView.setColorFilter(
            context.resources.getColor(
                R.color.tabbar_unselected_color, context.theme
            )
        )
        binding.titleView.setTextColor(
            context.resources.getColor(
                R.color.tabbar_unselected_color, context.theme
            )
        )
        config.isSelected = false

    }

    /**
     * Caps the label: 150 gives "99+", 42 gives "42".
     */
    fun formatBadgeCount(value: Int): String = if (value > 99) "99+" else value.toString()

    fun startBadgeHandler() {
        // Each call passes a new TabBadgeListener wrapping this view.
        badgeHandler.init(TabBadgeListener(this))
    }

    fun stopBadgeHandler() {
        badgeHandler.stop()
    }

    override val view: ViewGroup get() {
        val primaryLayout = binding.root
        // Zero width with weight 1 makes tabs share the bar's width equally; the params are
        // replaced on every access.
        primaryLayout.layoutParams = LinearLayout.LayoutParams(
            0,
            primaryLayout.resources.getDimensionPixelSize(R.dimen.tabbar_item_height),
            1f
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        return primaryLayout
    }

    override fun setCustomAccessibility(position: Int): Boolean {
        binding.primaryLayout.accessibilityDelegate =
            TabBarAccessibilityDelegate(position, config)

        binding.primaryLayout.contentDescription = tabContentDescription
        return false
    }

    /**
     * Any state other than SELECTED gets the unselected styling.
     */
    override fun updateUiState(context: Context, uiState: NavigationUiState) {
        when (uiState) {
            NavigationUiState.SELECTED -> setSelectedStyle(context)
            NavigationUiState.UNSELECTED -> setUnSelectedStyle(context)
            else -> setUnSelectedStyle(context)
        }
    }
}
