/*
 * Builds and binds a paginated list brick: a RecyclerView with a BrickAdapter inside a
 * NestedScrollView, wrapped in a SwipeRefreshLayout. build inflates the layout and sets up the
 * adapter; bind applies the brick's data through bindContent. Scrolling near the end drives a
 * ScrollLoadController, which calls LoadMoreAction to dispatch the pagination event and show the
 * adapter's footer through setLoading. The brick gets reload and append listeners that hold the
 * views weakly and update the adapter. A LiveData observer on the brick's data rebuilds the scroll
 * listener, and any earlier observer for the same scroll view is removed first.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fenrerio.decoration.FloxSeparatorDecoration;
import app.permission.NameProvider;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.StringIds;
import com.quanerex.android.flox.engine.ViewIds;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.PaginatedListBrickData;
import com.quanerex.android.flox.engine.flox_models.Scrolling;
import com.quanerex.android.flox.engine.flox_models.Separator;
import com.quanerex.android.flox.utils.RecyclerViewDecorations;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class PaginatedListBrickViewBuilder implements BrickViewBuilder {

    // One observer-removal action per scroll view. Weak keys let an entry go once its view is
    // collected.
    private final Map<NestedScrollView, Runnable> loadMoreObserverRemovers = new WeakHashMap<>();

    // Hides the pull-to-refresh spinner; used as the completion callback of refreshEvent.
    public static void stopRefreshing(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(false);
    }

    public static void refreshEvent(Flox flox, FloxEvent event, SwipeRefreshLayout swipeRefreshLayout) {
        flox.dispatchEventWithPerformer(event, () -> stopRefreshing(swipeRefreshLayout));
    }

    private void setupRefresh(Flox flox, FloxBrick<PaginatedListBrickData> floxBrickPaginatedList, SwipeRefreshLayout swipeRefreshLayout) {
        // Pull-to-refresh is turned on only when the brick has a reload event.
        final FloxEvent event = floxBrickPaginatedList.getData().getReloadEvent();
        final boolean enabled = event != null;
        if (enabled) {
            swipeRefreshLayout.setEnabled(true);
            final AppCompatActivity activity = flox.getActivity();
            final TypedValue typedValue = new TypedValue();
            final Resources.Theme theme = activity.getTheme();
            // The spinner is offset by the theme's action bar height, so it appears below the bar.
            theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
            swipeRefreshLayout.setProgressViewOffset(
                false, 0, activity.getResources().getDimensionPixelSize(typedValue.resourceId)
            );
            swipeRefreshLayout.setOnRefreshListener(() -> refreshEvent(flox, event, swipeRefreshLayout));
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void bind(Flox flox, View view, FloxBrick brickData) {
        // The brick data is cast to NameProvider for the background color, and to
        // PaginatedListBrickData later in bindContent.
        ViewStyleUtils.applyBackgroundColor(view, (NameProvider) brickData.getData());
        bindContent(
            flox,
            brickData,
            view.findViewById(ViewIds.viewSixteenth),
            view.findViewById(ViewIds.viewFifteenth),
            view.findViewById(ViewIds.viewSeventeenth)
        );
    }

    @Override
    public View build(Flox flox) {
        final Context context = flox.getContext();
        final View view = LayoutInflater.from(context).inflate(StringIds.stringThirteenth, null);
        // Nested scrolling is turned off because the surrounding NestedScrollView does the
        // scrolling and reports the scroll changes that trigger loading.
        final RecyclerView recyclerView = view.findViewById(ViewIds.viewSixteenth);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new BrickAdapter(flox));
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public View build(Flox flox, FloxBrick floxBrick) {
        return BrickViewBuilders.buildView(this, flox, floxBrick);
    }

    public final void bindContent(Flox flox, FloxBrick floxBrick, RecyclerView recyclerView, NestedScrollView nestedScrollView, SwipeRefreshLayout swipeRefreshLayout) {
        final Context context = flox.getContext();
        final PaginatedListBrickData data = (PaginatedListBrickData) floxBrick.getData();
        final Separator separator = data.getSeparator();

        // The separator decoration is added at most once per RecyclerView. Later binds update the
        // existing decoration, even with a disabled separator, instead of stacking new ones. A
        // null separator still adds a decoration.
        boolean hasDecoration = RecyclerViewDecorations.hasItemDecoration(recyclerView, FloxSeparatorDecoration.class);
        if (!hasDecoration && (separator == null || !separator.isDisabled())) {
            recyclerView.addItemDecoration(new FloxSeparatorDecoration(context, separator));
        } else if (hasDecoration) {
            FloxSeparatorDecoration decoration = (FloxSeparatorDecoration) RecyclerViewDecorations.findItemDecoration(recyclerView, FloxSeparatorDecoration.class);
            decoration.setSeparator(separator);
        }

        final BrickAdapter brickAdapter = (BrickAdapter) recyclerView.getAdapter();
        final FloxEvent paginationEvent = data.getPaginationEvent();
        final boolean loadMoreEnabled = paginationEvent != null;
        // The footer flag follows whether a pagination event exists.
        brickAdapter.setBricks(floxBrick.getBricks(), loadMoreEnabled);
        // Each bind makes a new controller with its loading flag cleared, and the new scroll
        // listener replaces the previous one.
        final ScrollLoadController scrollLoadController = createScrollController(flox, paginationEvent);
        final NestedScrollView.OnScrollChangeListener scrollListener = createScrollListener(scrollLoadController, loadMoreEnabled);
        nestedScrollView.setOnScrollChangeListener(scrollListener);

        setupRefresh(flox, floxBrick, swipeRefreshLayout);
        Scrolling scrolling = data.getScrolling();
        // With no scrolling settings the scrollbar is hidden. Overscroll is turned off only when
        // the settings forbid it.
        if (scrolling == null) {
            nestedScrollView.setVerticalScrollBarEnabled(false);
        } else {
            nestedScrollView.setVerticalScrollBarEnabled(scrolling.isVisible());
            if (!scrolling.isOverscroll()) {
                nestedScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }

        // The listeners stored on the brick hold the views only weakly, so the brick does not keep
        // them alive.
        WeakReference<RecyclerView> recyclerViewWeakReference = new WeakReference<>(recyclerView);
        WeakReference<NestedScrollView> nestedScrollViewWeakReference = new WeakReference<>(nestedScrollView);
        WeakReference<SwipeRefreshLayout> swipeRefreshLayoutWeakReference = new WeakReference<>(swipeRefreshLayout);

        floxBrick.setReloadListener(new ReloadListener() {
            @Override
            public void onReload(@NonNull FloxBrick brick) {
                RecyclerView recyclerView = recyclerViewWeakReference.get();
                NestedScrollView nestedScrollView = nestedScrollViewWeakReference.get();
                SwipeRefreshLayout swipeLayout = swipeRefreshLayoutWeakReference.get();
                // The adapter is updated only while all three views are still alive.
                if (recyclerView != null && nestedScrollView != null && swipeLayout != null) {
                    List<FloxBrick> bricks = floxBrick.getBricks();
                    BrickAdapter adapter = (BrickAdapter)recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.setBricks(bricks, loadMoreEnabled);
                    }
                }
            }
        });
        floxBrick.setAppendListener(createAppendListener(recyclerViewWeakReference));

        LiveData dataLiveData = floxBrick.getDataLiveData();
        // The old observer is removed before a new one is added, so each scroll view has at most
        // one observer.
        final Runnable previousRemover = loadMoreObserverRemovers.remove(nestedScrollView);
        if (previousRemover != null) {
            previousRemover.run();
        }
        if (dataLiveData != null) {
            // Observer lives as long as the activity; a new bind of the same view replaces it.
            final Observer<PaginatedListBrickData> loadMoreObserver = createLoadMoreObserver(nestedScrollViewWeakReference, floxBrick, flox);
            dataLiveData.observe(flox.getActivity(), loadMoreObserver);
            loadMoreObserverRemovers.put(nestedScrollView, () -> dataLiveData.removeObserver(loadMoreObserver));
        }
    }

    @NonNull
    public final AppendListener createAppendListener(WeakReference<RecyclerView> recyclerViewWeakReference) {
        return new AppendListener() {
            @Override
            public void onAppend(List<FloxBrick> bricks) {
                RecyclerView recyclerView = recyclerViewWeakReference.get();
                if (recyclerView != null) {
                    BrickAdapter adapter = (BrickAdapter) recyclerView.getAdapter();
                    adapter.addBricks(bricks);
                }
            }
        };
    }

    @NonNull
    public final ScrollLoadController createScrollController(Flox flox, FloxEvent paginationEvent) {
        final ScrollLoadController scrollLoadController = new ScrollLoadController();
        scrollLoadController.setListener(new LoadMoreAction(this, paginationEvent, scrollLoadController, flox));
        return scrollLoadController;
    }

    @NonNull
    public final NestedScrollView.OnScrollChangeListener createScrollListener(ScrollLoadController scrollLoadController, boolean loadMoreEnabled) {
        return new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrollLoadController.onScrolled(v, scrollY, oldScrollY, loadMoreEnabled);
            }
        };
    }

    @NonNull
    public Observer<PaginatedListBrickData> createLoadMoreObserver(WeakReference<NestedScrollView> scrollViewWeakReference, FloxBrick floxBrick, Flox flox) {
        return new Observer<PaginatedListBrickData>() {
            @Override
            public void onChanged(PaginatedListBrickData paginatedListBrickData) {
                // The pagination event comes from the brick's current data rather than from the
                // emitted value. Null data or a null event turns load-more off, and a fresh
                // controller resets the loading flag.
                updateScrollListener(paginatedListBrickData);
            }

            public void updateScrollListener(PaginatedListBrickData paginatedListBrickData) {
                NestedScrollView nestedScrollView = scrollViewWeakReference.get();
                if (nestedScrollView != null) {
                    FloxEvent paginationEvent = floxBrick.getData() == null ? null : ((PaginatedListBrickData) floxBrick.getData()).getPaginationEvent();
                    ScrollLoadController scrollLoadController = createScrollController(flox, paginationEvent);
                    NestedScrollView.OnScrollChangeListener scrollListener = createScrollListener(scrollLoadController, paginationEvent != null);
                    nestedScrollView.setOnScrollChangeListener(scrollListener);
                }
            }
        };
    }


    public void setLoading(Flox flox, boolean loading) {
        // The RecyclerView is looked up by id across the whole activity, so the first match gets
        // the footer change, and nothing happens when none is found.
        final RecyclerView rc = flox.getActivity().findViewById(ViewIds.viewSixteenth);
        if (rc != null) {
            ((BrickAdapter) rc.getAdapter()).setLoadingFooter(loading);
        }
    }
}
