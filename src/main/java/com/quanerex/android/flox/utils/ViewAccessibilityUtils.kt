/*
 * Gives a view an accessibility pane title and sets whether screen readers can focus it.
 */
package com.quanerex.android.flox.utils

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat

class ViewAccessibilityUtils {
    fun setAccessibilityTitle(view: View, title: String, enabled: Boolean) {
        // Replaces any delegate already set on the view.
        ViewCompat.setAccessibilityDelegate(
            view,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    // The default node info is filled in first, and only the two fields below are
                    // overridden on top of it.
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.isScreenReaderFocusable = enabled
                    info.paneTitle = title
                }
            }
        )
    }
}
