package com.quanerex.android.navigation_manager.tabbar.tab

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.imageloader.ImageLoader
import app.tabbar.accessibility.TabBarAccessibilityDelegate
import com.quanerex.android.jaltebex.utils.f_2
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration
import navigation.tabbar.binding.FramedTabItemBinding

/**
 * Basic tab UI component that renders a tab with title and icon.
 *
 * Uses a single lazily created binding instance to avoid multiple inflations.
 *
 * @property context The context used for view operations and resource access.
 * @property config Configuration containing title and icon for the tab display.
 */
internal class BasicTabUi(
    private val context: Context,
    override val config: TabBarItemConfiguration
) : BaseTabItemView(context) {

    /** Single source of truth for binding to avoid multiple inflations */
    private val binding: FramedTabItemBinding by lazy {
        FramedTabItemBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Initializes the tab UI by configuring title text, icon, and content description.
     * Sets up the basic visual elements based on the provided configuration.
     */
    init {
        // A null or empty title hides the label so it takes no space; otherwise the text is set.
        if (config.title.isNullOrEmpty()) {
            binding.titleView.visibility = View.GONE
        } else {
            binding.titleView.text = config.title
        }
        config.icon?.let {
            ImageLoader.loadImage(context, it, binding.iconView)
        }
        // Falls back from the accessibility id to the title, and to an empty description when both
        // are null.
        binding.tertiaryLayout.contentDescription = config.accessibilityId ?: config.title ?: ""
    }

    /**
     * Applies the selected state visual styling to the tab.
     * Highlights the tab by changing text color to the slot color.
     */
    private fun setSelectedStyle(context: Context) {
        // The selected color is resolved from the theme attribute, so it follows the current
        // theme.
        val slotColor = f_2.a.e(context, R.attr.attrSlot)
        binding.titleView.setTextColor(slotColor)
        binding.frameLayout.isSelected = true
    }

    /**
     * Applies the unselected state visual styling to the tab.
     * Reverts to default slot10 color when the tab is not active.
     */
    private fun setUnSelectedStyle(context: Context) {
        val defaultColor = context.resources.getColor(R.color.colorSlot10, context.theme)
        binding.titleView.setTextColor(defaultColor)
        binding.frameLayout.isSelected = false
    }

    /**
     * Returns the root container that hosts this tab's view.
     *
     * @return The root [ViewGroup] for this tab.
     */
    override val view: ViewGroup
        get() = binding.root.apply {
            // Width 0 with weight 1 shares the bar width equally with the other weighted tabs.
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
        }

    /**
     * Configures custom accessibility properties for screen readers and assistive technologies.
     * Disables content description from icon and sets up custom footer accessibility delegate.
     *
     * @param position The position of this tab within the tab bar for accessibility context.
     */
    override fun setCustomAccessibility(position: Int): Boolean {
        // Disable content description from icon
        binding.frameLayout.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        // Set custom accessibility delegate on footer layout
        binding.footerLayout.apply {
            accessibilityDelegate = TabBarAccessibilityDelegate(position, config)
            // Unlike the title fallback in init, a null accessibility id clears the footer
            // description here.
            contentDescription = config.accessibilityId
        }
        // Returning true reports that this tab handled its own accessibility setup.
        return true
    }

    override fun updateUiState(context: Context, uiState: NavigationUiState) {
        when (uiState) {
            NavigationUiState.SELECTED -> setSelectedStyle(context)
            NavigationUiState.UNSELECTED -> setUnSelectedStyle(context)
            // DISABLE is styled the same as UNSELECTED.
            NavigationUiState.DISABLE -> setUnSelectedStyle(context) // Fallback - no disable state in this tab type
        }
    }
}
