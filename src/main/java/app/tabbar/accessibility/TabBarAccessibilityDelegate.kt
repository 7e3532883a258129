/*
 * Describes one tab to accessibility services as a cell of a one-row collection at column
 * position, with the tab's selected state and a tab role description.
 */
package app.tabbar.accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import app.resources7.StringResources
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration

internal class TabBarAccessibilityDelegate(
    private val position: Int,
    private val config: TabBarItemConfiguration
) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        AccessibilityNodeInfoCompat.wrap(info).apply {
            // Arguments are row 0, row span 1, column position, column span 1, not a heading, and
            // the selected flag; so the third tab, position 2, sits at column 2.
            setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, position, 1, false, config.isSelected))
            isSelected = config.isSelected
            // A clickable tab item is shown as not clickable and loses its click action.
            if (isClickable) {
                isClickable = false
                removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            }
            // The role description string is read from resources each time the node is
            // initialized.
            roleDescription = (host.resources.getString(StringResources.navigation_manager_accessibility_tabbar_tab))
        }
    }

    companion object
}
