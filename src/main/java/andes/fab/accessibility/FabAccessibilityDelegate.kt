/*
 * Gives the host view an accessibility description taken from the button's text whenever its node
 * info is built.
 */
package andes.fab.accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.quanerex.android.jaltebex.floatingactionbutton.AndesFloatingActionButton

/**
 * Accessibility delegate for a fab component in order to add accessibility properties.
 *
 */
class FabAccessibilityDelegate(
    private val button: AndesFloatingActionButton
) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfo
    ) {
        // The default node info is filled first, so the description set next replaces any default
        // one.
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.apply {
            contentDescription = button.text
        }
    }
}
