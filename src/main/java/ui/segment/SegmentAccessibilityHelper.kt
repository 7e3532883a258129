/*
 * Exposes each segment of a segmented control as a virtual accessibility node, using the
 * listener's segment list and hit testing. Node ids are indexes into that list, so the hit index,
 * the visible ids and the populated node all refer to the same segment. Each node gets the
 * segment's class name, description, enabled and selected state, plus a labelled click action.
 */
package ui.segment

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import app.resources7.StringIds
import com.quanerex.android.jaltebex.segmentedcontrol.AndesSegmentedControl
import nodeinfo.AccessibilityHelper
import nortevex.NorteVexListener
import touchhelper.VirtualViewTouchHelper

class SegmentAccessibilityHelper(
    private val dragAndTouchListener: NorteVexListener,
    private val segmentedControl: AndesSegmentedControl
) : VirtualViewTouchHelper(segmentedControl) {
    override fun getVirtualViewAt(x: Float, y: Float): Int {
        // Coordinates are truncated to whole pixels before the hit test.
        return dragAndTouchListener.getIndexAt(x.toInt(), y.toInt())
    }

    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
        for (i in dragAndTouchListener.segments.indices) {
            virtualViewIds.add(i)
        }
    }

    override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityHelper) {
        val segment = dragAndTouchListener.segments[virtualViewId]
        node.className = segment.accessibilityClassName
        node.contentDescription = segment.contentDescription
        node.setEnabled(segment.isEnabled)
        addClickAction(node)
        node.setSelected(dragAndTouchListener.isSelected(virtualViewId))
    }

    override fun performAccessibilityAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        // Returns false for every action, so this helper reports no action as handled.
        return false
    }

    fun addClickAction(node: AccessibilityHelper) {
        val context = segmentedControl.context

        val clickAction = AccessibilityHelper.Action(
            AccessibilityNodeInfo.ACTION_CLICK,
            context.getString(StringIds.clickActionLabel)
        )
        node.addAction(clickAction)
    }
}
