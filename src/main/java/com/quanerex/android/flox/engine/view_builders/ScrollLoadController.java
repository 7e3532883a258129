/*
 * Decides when a scroll should trigger loading the next page. onScrolled compares the scroll
 * position with half of the maximum scroll and calls the listener once. The loading flag then
 * blocks further triggers until setLoading(false) is called, which LoadMoreCallback does on
 * completion.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScrollLoadController {
    public final AtomicBoolean loading;
    public OnLoadMoreListener listener;

    public ScrollLoadController() {
        loading = new AtomicBoolean(false);
    }

    public void onScrolled(NestedScrollView recyclerView,
                    int scrollY, int oldScrollY,
                    boolean loadMoreEnabled) {
        View view = recyclerView.getChildAt(0);
        // diff is the maximum scroll offset. Example: content 3000 px in a 1000 px viewport gives
        // diff 2000, so a downward scroll triggers once scrollY reaches 1000.
        int diff = (view.getMeasuredHeight() - recyclerView.getMeasuredHeight());

        // Load more only while scrolling down past half of the content
        if (listener != null && loadMoreEnabled && !loading.get() && scrollY > oldScrollY && scrollY >= diff / 2) {
            // The flag is set before calling the listener, so scroll events that arrive before
            // loading finishes are ignored.
            loading.set(true);
            listener.onLoadMore();
        }
    }

    public void setLoading(boolean loading) {
        this.loading.set(loading);
    }

    public void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
