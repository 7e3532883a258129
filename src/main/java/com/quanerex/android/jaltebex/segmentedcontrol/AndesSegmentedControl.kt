package com.quanerex.android.jaltebex.segmentedcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Design-system segmented control, as a plain view: its children (declared in the layout) are the
 * segments; a tap selects one and tells the callback its index.
 */
class AndesSegmentedControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var callback: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener {
            val index = indexOfChild(child)
            setSelected(index)
            callback?.invoke(index)
        }
    }

    fun setupCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    /**
     * Marks the segment at index as the selected one; the callback is not told.
     */
    fun setSelected(index: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
    }
}
