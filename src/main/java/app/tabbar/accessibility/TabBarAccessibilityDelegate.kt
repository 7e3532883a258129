package app.tabbar.accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import app.resources7.StringResources
import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration
import k0.A_2

internal class TabBarAccessibilityDelegate(
    private val position: Int,
    private val config: TabBarItemConfiguration
) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Marks the tab as one cell in a single-row grid at column position, with span one, and
        // reports its selected state.
        A_2.S0(info).apply {
            p0(A_2.g_2.a(0, 1, position, 1, false, config.isSelected))
            I0(config.isSelected)
            // Tab items are not shown as clickable when V() holds and get e0 applied instead.
            if (V()) {
                n0(false)
                e0(A_2.a_2.i)
            }
            // Every tab announces the same localized tab role description.
            F0(host.resources.getString(StringResources.navigation_manager_accessibility_tabbar_tab))
        }
    }

    companion object
}
