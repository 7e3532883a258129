package com.quanerex.android.navigation_manager.tabbar.tab

/**
 * Runs [block] only for a tab that is not selected yet. Written from its caller (MpCenterTabUi).
 */
internal inline fun doIfItIsNotSelected(isSelected: Boolean, block: () -> Unit) {
    if (!isSelected) block()
}

/** Runs [block] only for a tab that is selected. */
internal inline fun doIfItIsAlreadySelected(isSelected: Boolean, block: () -> Unit) {
    if (isSelected) block()
}
