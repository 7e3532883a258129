/*
 * Renders one tab from a TabBarItemConfiguration. At construction the inflated layout gets the
 * title and idle icon. Later, updateUiState swaps the icon and the tint between the selected and
 * idle colors, and writes isSelected back into the shared config. The view getter returns the
 * binding root sized for an equal-weight horizontal row.
 */
package com.quanerex.android.navigation_manager.tabbar.tab

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import colors.ColorParser
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration
import app.imageloader.ImageLoader
import app.tabbar.accessibility.TabBarAccessibilityDelegate
import navigation.tabbar.binding.CompactTabItemBinding

/** The item view of a [navigation component][NavigationView] */
internal class TabBarItemView2(context: Context, override val config: TabBarItemConfiguration) : BaseTabItemView(context) {

    /**
     * Inflated with no parent, so the root has no layout params until the view getter assigns
     * them.
     */
    private val binding: CompactTabItemBinding = CompactTabItemBinding.inflate(LayoutInflater.from(context))

    override val view: ViewGroup
        get() = binding.root.apply {
            // Width 0 with weight 1 gives each tab an equal share of a horizontal LinearLayout. A
            // new params object is built on every access.
            layoutParams = LinearLayout.LayoutParams(
                0,
                resources.getDimensionPixelSize(R.dimen.dimenSlot3),
                1f
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
        }

    init {
        setupView()
    }

    override fun setCustomAccessibility(position: Int): Boolean {
        binding.primaryLayout.let {
            it.accessibilityDelegate = TabBarAccessibilityDelegate(position, config)
            // Falls back to the title when no accessibility id is configured.
            it.contentDescription = config.accessibilityId ?: config.title
        }
        return true
    }

    fun setupView() {
        binding.titleView.text = config.title
        if (config.icon != null) ImageLoader.loadImage(context, config.icon, binding.iconView)
    }

    private fun setSelectedStyle(context: Context) {
        if (config.icon != null) ImageLoader.loadImage(context, config.selectedIcon, binding.iconView)
        // The theme's colorSlot9 is passed as the fallback for selectedColor. The same color tints
        // both the icon and the title.
        val color = ColorParser.parseColorOrDefault(
            config.selectedColor,
            context.resources.getColor(R.color.colorSlot9, context.theme)
        )
        binding.iconView.setColorFilter(color)
        binding.titleView.setTextColor(color)
        // Stores the state on the config object itself, so anything else holding this config sees
        // the change.
        config.isSelected = true
    }

    private fun setUnSelectedStyle(context: Context) {
        if (config.icon != null) ImageLoader.loadImage(context, config.icon, binding.iconView)
        val color = ColorParser.parseColorOrDefault(
            config.idleColor,
            context.resources.getColor(R.color.colorSlot8, context.theme)
        )
        binding.iconView.setColorFilter(color)
        binding.titleView.setTextColor(color)
        config.isSelected = false
    }

    override fun updateUiState(context: Context, uiState: NavigationUiState) {
        // Any state other than SELECTED gets the idle style.
        when (uiState) {
            NavigationUiState.SELECTED -> setSelectedStyle(context)
            NavigationUiState.UNSELECTED -> setUnSelectedStyle(context)
            else -> setUnSelectedStyle(context)
        }
    }
}
