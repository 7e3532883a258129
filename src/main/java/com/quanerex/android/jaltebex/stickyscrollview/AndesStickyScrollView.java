package com.quanerex.android.jaltebex.stickyscrollview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.core.widget.NestedScrollView;

/**
 * Design-system scroll view of the modals: a vertical scroll view that nests in coordinated
 * layouts.
 */
public class AndesStickyScrollView extends NestedScrollView {

    public AndesStickyScrollView(Context context) {
        this(context, null);
    }

    public AndesStickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
