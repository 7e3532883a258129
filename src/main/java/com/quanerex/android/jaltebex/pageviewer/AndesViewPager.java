package com.quanerex.android.jaltebex.pageviewer;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/**
 * Design-system pager: swipes between the pages of its adapter.
 */
public class AndesViewPager extends ViewPager {

    public AndesViewPager(Context context) {
        this(context, null);
    }

    public AndesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
