/*
 * Builds the center tab from a two-frame layout and resolves idle and selected colors from the
 * configuration, with resource colors passed as defaults. It installs an AnimatedFabDrawable
 * behind the icon frame and a FabShadowDrawable behind the divider view, and switches both
 * together with the same color pair. updateUiState sends SELECTED to setSelectedStyle, and
 * UNSELECTED or DISABLE to setUnSelectedStyle, each through a helper given config.isSelected. Both
 * style methods write config.isSelected, so it holds the last style applied.
 */
package com.quanerex.android.navigation_manager.tabbar.tab

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.imageloader.ImageLoader
import app.tabbar.accessibility.TabBarAccessibilityDelegate
import colors.ColorParser
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration
import navigation.tabbar.binding.DualFrameTabItemBinding

@SuppressLint("ViewConstructor")
internal class MpCenterTabUi(
    private val context: Context,
    override val config: TabBarItemConfiguration
) : BaseTabItemView(context) {

    /** Single source of truth for binding to avoid multiple inflations */
    private val binding: DualFrameTabItemBinding by lazy {
        DualFrameTabItemBinding.inflate(LayoutInflater.from(context))
    }

    private val defaultIdleColor = context.resources.getColor(R.color.colorSlot5, context.theme)
    private val defaultSelectedColor = context.resources.getColor(R.color.colorSlot6, context.theme)

    /**
     * The config color string is passed with the resource color as its default.
     */
    private val idleColor = ColorParser.parseColorOrDefault(config.idleColor, defaultIdleColor)
    private val selectedColor = ColorParser.parseColorOrDefault(config.selectedColor, defaultSelectedColor)

    /**
     * Both drawables are created once here. The style methods push the same resolved pair again on
     * each switch.
     */
    private val animatedFabDrawable = AnimatedFabDrawable(idleColor, selectedColor)
    private val fabShadowDrawable = FabShadowDrawable(idleColor, selectedColor)

    /**
     * This block is declared after the properties above, so the colors and drawables are already
     * initialized when it runs. Moving it higher would use them before they exist.
     */
    init {
        setupView()
        setupFabDrawables()
        setupFabForShadows()
        // The start state is unselected. animateToIdle returns at once on a fresh drawable, and
        // config.isSelected is written false.
        setUnSelectedStyle()
    }

    private fun setSelectedStyle() {
        binding.titleView.setTextColor(selectedColor)
        
        // AnimatedFabDrawable skips invalidation when the colors are equal, while
        // FabShadowDrawable always invalidates.
        animatedFabDrawable.updateColors(idleColor, selectedColor)
        animatedFabDrawable.animateToSelected()
        
        fabShadowDrawable.updateColors(idleColor, selectedColor)
        fabShadowDrawable.isSelected = true
        
        binding.bottomFrameLayout.isSelected = true
        // This mutates the shared configuration object so that later updateUiState calls pass the
        // current state to their helper.
        config.isSelected = true
    }

    private fun setUnSelectedStyle() {
        // The unselected title uses a resource color rather than idleColor.
        val defaultColor = context.resources.getColor(R.color.colorSlot7, context.theme)
        binding.titleView.setTextColor(defaultColor)
        
        animatedFabDrawable.updateColors(idleColor, selectedColor)
        animatedFabDrawable.animateToIdle()
        
        fabShadowDrawable.updateColors(idleColor, selectedColor)
        fabShadowDrawable.isSelected = false
        
        binding.bottomFrameLayout.isSelected = false
        config.isSelected = false
    }
    
    private fun setupFabDrawables() {
        binding.frameLayout.background = animatedFabDrawable
        binding.firstDividerView.background = fabShadowDrawable
    }
    
    private fun setupFabForShadows() {
        // Software rendering so the shadow layer gets drawn
        binding.firstDividerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // These two lines let children draw into padding and outside their own bounds, so shadow
        // blur or spread past an edge is not cut off.
        binding.bottomFrameLayout.clipToPadding = false
        binding.bottomFrameLayout.clipChildren = false
    }

    private fun setupView() {
        binding.apply {
            titleView.text = config.title
            config.icon?.let { ImageLoader.loadImage(context, it, binding.iconView) }
        }
    }

    /**
     * Returns the root container that hosts this tab's view.
     *
     * @return The root [ViewGroup] for this tab.
     */
    override val view: ViewGroup
        get() = binding.root.apply {
            // A new zero-width, weight 1 params object is set on each access, so the tab shares
            // width with its weighted siblings in a horizontal LinearLayout.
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
            // This falls back to the title when accessibilityId is null.
            contentDescription = config.accessibilityId ?: config.title
        }
        return true
    }

    /**
     * The context parameter is not used; the styles read the constructor's context.
     */
    override fun updateUiState(context: Context, uiState: NavigationUiState) {
        when (uiState) {
            NavigationUiState.SELECTED -> doIfItIsNotSelected(config.isSelected) { setSelectedStyle() }
            NavigationUiState.UNSELECTED -> doIfItIsAlreadySelected(config.isSelected) { setUnSelectedStyle() }
            // DISABLE takes the same path as UNSELECTED.
            NavigationUiState.DISABLE -> doIfItIsAlreadySelected(config.isSelected) { setUnSelectedStyle() } // Fallback - no disable state in this tab type
        }
    }
}
