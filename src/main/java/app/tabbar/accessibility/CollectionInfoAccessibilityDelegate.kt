/*
 * Reports its host view to accessibility services as a one-row collection with columnCount
 * columns.
 */
package app.tabbar.accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class CollectionInfoAccessibilityDelegate(private val columnCount: Int) :
    View.AccessibilityDelegate() {

    fun createCollectionInfo(): AccessibilityNodeInfo.CollectionInfo {
        // The arguments are row count 1, columnCount columns, not hierarchical, and selection mode
        // 1, single selection.
        return AccessibilityNodeInfo.CollectionInfo.obtain(1, columnCount, false, 1)
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.collectionInfo = createCollectionInfo()
    }

    companion object
}
