package com.quanerex.android.navigation_manager.tabbar.tab

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration

/**
 * Defines how the item should display future changes over the component changes.
 * Implementations of this class should have a [TabBarItemConfiguration].
 * */
internal abstract class BaseTabItemView(context: Context) : ConstraintLayout(context) {

    /**
     * Implementations provide the configuration that drives both display and accessibility.
     */
    abstract val config: TabBarItemConfiguration
    abstract fun setCustomAccessibility(position: Int): Boolean
    abstract fun updateUiState(context: Context, uiState: NavigationUiState)
    /**
     * The group the tab bar places, carrying the layout params for its slot.
     */
    abstract val view: ViewGroup
}
