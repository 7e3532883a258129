/*
 * A NestedScrollView whose scrolling can be switched off through enableScrolling.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class AddressesScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(
    context,
    attrs,
    defStyleAttr
) {

    var enableScrolling: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When disabled, it never intercepts, so touches go to the children.
        return enableScrolling && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When disabled, only ACTION_DOWN is refused. Returning false there means this view does
        // not get the rest of that gesture.
        return if (event.action == MotionEvent.ACTION_DOWN) {
            enableScrolling && super.onTouchEvent(event)
        } else {
            super.onTouchEvent(event)
        }
    }
}
