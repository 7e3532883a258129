/*
 * A LinearLayoutManager that adds no behaviour of its own; the constructor passes orientation and
 * reverse layout straight to the superclass.
 */
package com.quanerex.android.maps.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The filter bar's layout manager.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
