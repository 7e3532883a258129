/*
 * Collects a NavigationView's children whose visibility is VISIBLE, in child order. An
 * IndexOutOfBoundsException while reading a child is logged, and that index is skipped.
 */
package com.quanerex.android.navigation_manager.tabbar.tab

import android.view.View
import monitoring.ErrorLogger

internal fun NavigationView.getVisibleTabs(): List<View> = mutableListOf<View>().apply {
    for (index in 0 until childCount) {
        try {
            val tab = getChildAt(index)
            if (tab.visibility == View.VISIBLE) {
                add(tab)
            }
        } catch (exception: IndexOutOfBoundsException) {
            ErrorLogger.logger().log("IndexOutOfBounds in getVisibleTabs: $exception")
        }
    }
}
