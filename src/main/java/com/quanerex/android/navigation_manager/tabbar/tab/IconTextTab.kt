package com.quanerex.android.navigation_manager.tabbar.tab

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.imageloader.ImageLoader
import app.tabbar.accessibility.TabBarAccessibilityDelegate
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration
import navigation.tabbar.binding.SimpleTabItemBinding

/**
 * The default tab: its icon over its title. Written from its callers (TabUiFactory,
 * NavigationView, which finds its icon by tab_icon), after the other tab kinds.
 */
@SuppressLint("ViewConstructor")
internal class IconTextTab(
    context: Context,
    override val config: TabBarItemConfiguration
) : BaseTabItemView(context) {

    private val binding = SimpleTabItemBinding.inflate(LayoutInflater.from(context))

    init {
        binding.titleView.text = config.title
        config.icon?.let { ImageLoader.loadImage(context, it, binding.iconView) }
    }

    override val view: ViewGroup
        get() = binding.root.apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                resources.getDimensionPixelSize(R.dimen.tabbar_item_height),
                1f
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
        }

    override fun setCustomAccessibility(position: Int): Boolean {
        binding.primaryLayout.accessibilityDelegate = TabBarAccessibilityDelegate(position, config)
        binding.primaryLayout.contentDescription = config.accessibilityId ?: config.title
        return true
    }

    override fun updateUiState(context: Context, uiState: NavigationUiState) {
        val selected = uiState == NavigationUiState.SELECTED
        val color = context.getColor(if (selected) R.color.tabbar_accent_color else R.color.tabbar_unselected_color)
        binding.iconView.setColorFilter(color)
        binding.titleView.setTextColor(color)
        config.isSelected = selected
    }
}
