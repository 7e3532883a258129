/*
 * Draws one 8dp dot per page in a centred row and colours the selected one. setPageCount rebuilds
 * the dots and then repaints them through setSelectedPage, which builds a fresh oval for every
 * dot. attachTo reads the page count once and then moves the selection on each page change.
 */
package com.quanerex.android.jaltebex.pageviewer;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.quanerex.android.mplay_tv.R;

/**
 * A row of dots, one a page, with the current page's dot in the accent colour. Attached to a
 * pager, it follows the pager's page.
 */
public class PageIndicator extends LinearLayout {

    private int selected;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPageCount(int count) {
        removeAllViews();
        int side = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(side, side);
            // Half a side on each side of each dot leaves a full side, 8dp, between neighbours.
            params.setMargins(side / 2, 0, side / 2, 0);
            addView(dot, params);
        }
        // New dots have no background until this runs. The selection is kept but clamped to the
        // last page, so selected 4 with 3 pages becomes 2, and 0 pages gives 0.
        setSelectedPage(Math.min(selected, Math.max(count - 1, 0)));
    }

    public int getSelectedPage() {
        return selected;
    }

    public void setSelectedPage(int page) {
        selected = page;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // A page outside the range gives no dot the accent colour.
            dot.setColor(ContextCompat.getColor(getContext(), i == page ? R.color.andes_accent : R.color.andes_text_disabled));
            getChildAt(i).setBackground(dot);
        }
    }

    /**
     * Shows one dot a page of the pager's adapter and follows its page.
     */
    public void attachTo(ViewPager pager) {
        setPageCount(pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
        setSelectedPage(pager.getCurrentItem());
        // Each call adds another listener to the pager, and a later change in the adapter's count
        // does not rebuild the dots.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectedPage(position);
            }
        });
    }
}
