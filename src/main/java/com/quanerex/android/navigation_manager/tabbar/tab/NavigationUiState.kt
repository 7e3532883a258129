package com.quanerex.android.navigation_manager.tabbar.tab

/**
 * Represents possible visual states of a navigation tab in the TabBar.
 */
internal enum class NavigationUiState {
    /**
     * A tab is in exactly one of these states.
     */
    SELECTED,
    UNSELECTED,
    /**
     * Tab types without a disabled look treat this as UNSELECTED.
     */
    DISABLE
}
