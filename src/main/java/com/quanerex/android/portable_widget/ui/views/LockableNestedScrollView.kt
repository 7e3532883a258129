/*
 * A NestedScrollView whose touch handling is controlled through the static Flags object rather
 * than per-view state, so every instance shares the same settings. The two public setters write
 * those settings, and both touch overrides read them again on every event.
 */
package com.quanerex.android.portable_widget.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import app.flags2.Flags

class LockableNestedScrollView : NestedScrollView {

    /* CONSTRUCTORS */

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /* OVERRIDDEN */

    // While scrolling is disabled, touch events are neither intercepted nor handled
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (Flags.isEnabled()) {
            // A non-null cached flag replaces the usual decision; null falls back to
            // NestedScrollView's own logic.
            Flags.cachedFlag ?: return super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (Flags.isEnabled()) {
            Flags.cachedFlag ?: return super.onTouchEvent(ev)
        } else {
            false
        }
    }

    /* PUBLIC */

    fun setIntercept(interceptV: Boolean?) {
        Flags.setCachedFlag(interceptV)
    }

    fun setScrollingEnabled(enabled: Boolean) {
        Flags.setEnabled(enabled)
    }
}
