/*
 * Reports the RecyclerView to accessibility services as a one-column collection whose row count
 * comes from the size lambda. The lambda is read each time node info is built, so the reported
 * count stays current.
 */
package com.quanerex.android.portable_widget.utils

import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate

class ItemCountAccessibilityDelegate(
    recyclerView: RecyclerView,
    private val size: () -> Int
) : RecyclerViewAccessibilityDelegate(recyclerView) {

    /**
     * The arguments are row count, column count, hierarchical flag and selection mode.
     */
    private fun createCollectionInfo() = AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
        size(),
        1,
        false,
        1
    )

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.setCollectionInfo(createCollectionInfo())
    }

    companion object
}
