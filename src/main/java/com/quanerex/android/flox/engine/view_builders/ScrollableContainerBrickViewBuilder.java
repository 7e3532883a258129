/*
 * Builds a scrolling vertical container of brick views with optional separators between them.
 * build chooses a plain layout when the brick has no reload event and a pull-to-refresh layout
 * otherwise. bind adds one view per brick and sets up refresh and scrolling. The reload listener
 * rebuilds the container's children, and the append listener adds views for new bricks. Separator
 * placement depends on each brick's position, and for existing views that position is recovered
 * from the view's tag, the brick id.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.StringIds;
import com.quanerex.android.flox.engine.ViewIds;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.ScrollableContainerBrickData;
import com.quanerex.android.flox.engine.flox_models.Scrolling;
import com.quanerex.android.flox.engine.flox_models.Separator;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Builder that generates the brick's view.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ScrollableContainerBrickViewBuilder implements BrickViewBuilder {

    public static void addBrickViews(
        Flox flox,
        List<FloxBrick> bricks,
        LinearLayout container,
        Separator separator) {
        addBrickViews(flox, bricks, container, separator, 0);
    }

    // Same as above, with offset being the real position of the first brick in bricks.
    private static void addBrickViews(Flox flox, List<FloxBrick> bricks, LinearLayout container, Separator separator, int offset) {
        // Bricks whose built view is null are skipped, along with their separator; positions still
        // count them.
        for (int i = 0; i < bricks.size(); i++) {
            FloxBrick floxBrick = bricks.get(i);
            View view = flox.buildBrickView(floxBrick);
            if (view != null) {
                container.addView(view);
                // limit is the total count through this batch, so no separator follows the last
                // brick. Example: offset 3 and 2 new bricks give limit 5, so position 3 gets a
                // separator and position 4 does not.
                addSeparatorIfNeeded(container, separator, offset + bricks.size(), offset + i, floxBrick.getId());
            }
        }
    }

    public static void appendSeparator(LinearLayout container, FloxBrick brick, Separator separator) {
        // Adds the separator that belongs after the current last child, which was last until now.
        // With no limit, only the exclusion rule can stop it. On an empty container nothing is
        // added.
        int childCount = container.getChildCount() - 1;
        if (childCount != -1) {
            View view = container.getChildAt(childCount);
            String viewTag = (String) view.getTag();
            int position = indexOfTag(brick, viewTag);
            addSeparatorIfNeeded(container, separator, null, position, viewTag);
        }
    }

    public static void addSeparatorIfNeeded(LinearLayout container, Separator separator, Integer limit, int position, String id) {
        // The separator is left out when it is null or disabled, when the position is the last one
        // within the limit, or when the separator excludes this id or position.
        if (hasSeparator(separator)
            && (limit == null || position < limit - 1)
            && !separator.isExcluded(id, position)) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View view = inflater.inflate(StringIds.stringSixth, container, false);
            container.addView(view);
        }
    }

    public static int indexOfTag(FloxBrick brick, String viewTag) {
        List<FloxBrick> bricks = brick.getBricks();
        // The search runs from the end, so the last brick with a matching id wins. An unknown tag
        // gives -1.
        for (int i = bricks.size() - 1; i >= 0; i--) {
            if (bricks.get(i).getId().equals(viewTag)) {
                return i;
            }
        }
        return -1;
    }

    // Position after the brick shown as the container's last child; 0 on an empty container.
    private static int nextPosition(LinearLayout container, FloxBrick brick) {
        int last = container.getChildCount() - 1;
        // Example: if the last child is tagged with the id of brick 4, the next position is 5.
        return last == -1 ? 0 : indexOfTag(brick, (String) container.getChildAt(last).getTag()) + 1;
    }

    private static void stopRefreshing(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(false);
    }

    public static void refreshData(Flox flox, ScrollableContainerBrickData brickData, SwipeRefreshLayout swipeRefreshLayout) {
        // The spinner stops when the reload event completes.
        flox.dispatchEventWithPerformer(brickData.getReloadEvent(), () -> stopRefreshing(swipeRefreshLayout));
    }

    public static boolean hasSeparator(Separator separator) {
        return separator != null && !separator.isDisabled();
    }

    /**
     * Method that is called when the view needs to be binded with the data.
     *
     * @param flox       the {@link Flox} instance
     * @param view       the brick view
     * @param floxBrickScrollable the brick data
     */
    @Override
    public void bind(Flox flox, View view, FloxBrick floxBrickScrollable) {
        final ScrollableContainerBrickData brickData = (ScrollableContainerBrickData) floxBrickScrollable.getData();
        ViewStyleUtils.applyBackgroundColor(view, brickData);
        LinearLayout container = view.findViewById(ViewIds.viewEighth);
        // Null brick data means no separator.
        addBrickViews(flox, floxBrickScrollable.getBricks(), container, brickData == null ? null : brickData.getSeparator());
        NestedScrollView scrollView = view.findViewById(ViewIds.viewNineteenth);
        // Refresh is set up only for bricks with a reload event, the case in which build inflated
        // the refreshable layout.
        if (!isEmptyBrick(floxBrickScrollable)) {
            SwipeRefreshLayout refreshLayout = view.findViewById(ViewIds.viewEighteenth);
            setupRefresh(flox, floxBrickScrollable, refreshLayout);
        }
        // Scrolling settings change the scroll view only when present; otherwise it keeps its
        // layout defaults.
        if (brickData != null && brickData.getScrolling() != null) {
            Scrolling scrolling = brickData.getScrolling();
            scrollView.setVerticalScrollBarEnabled(scrolling.isVisible());
            if (!scrolling.isOverscroll()) {
                scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }
        floxBrickScrollable.setReloadListener(new ScrollableContainerReloadListener(container, floxBrickScrollable, flox));
        floxBrickScrollable.setAppendListener(new ScrollableContainerAppendListener(container, floxBrickScrollable, flox));
    }

    @Override
    public View build(Flox flox) {
        // A null brick counts as empty, so this gives the plain layout.
        return build(flox, null);
    }

    public final boolean isEmptyBrick(FloxBrick floxBrickScrollable) {
        // A brick is empty when it, its data or its reload event is null.
        return floxBrickScrollable == null || floxBrickScrollable.getData() == null || ((ScrollableContainerBrickData) floxBrickScrollable.getData()).getReloadEvent() == null;
    }

    public void setupRefresh(Flox flox, FloxBrick<ScrollableContainerBrickData> floxBrickPaginatedList, SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null) {
            final ScrollableContainerBrickData brickData = floxBrickPaginatedList.getData();
            final boolean enabled = brickData != null && brickData.getReloadEvent() != null;
            // The layout is enabled only when a reload event exists; otherwise pull-to-refresh
            // stays off.
            swipeRefreshLayout.setEnabled(enabled);
            if (enabled) {
                swipeRefreshLayout.setOnRefreshListener(() -> refreshData(flox, brickData, swipeRefreshLayout));
            }
        }
    }

    /**
     * Method that creates the builder's view.
     *
     * @param flox the {@link Flox} instance
     * @return the new view instance
     */
    @Override
    public View build(Flox flox, FloxBrick floxBrickScrollable) {
        final Context context = flox.getContext();
        if (isEmptyBrick(floxBrickScrollable)) {
            return LayoutInflater.from(context).inflate(StringIds.stringFifteenth, null);
        } else {
            return LayoutInflater.from(context).inflate(StringIds.stringEighteenth, null);
        }
    }

    public static class ScrollableContainerReloadListener implements ReloadListener {
        private final WeakReference<LinearLayout> linearLayoutWeakReference;
        private final Flox flox;
        private final FloxBrick<ScrollableContainerBrickData> brick;

        public ScrollableContainerReloadListener(LinearLayout linearLayout, @NonNull FloxBrick<ScrollableContainerBrickData> brick, Flox flox) {
            linearLayoutWeakReference = new WeakReference<>(linearLayout);
            this.brick = brick;
            this.flox = flox;
        }

        @Override
        public void onReload(@NonNull FloxBrick brick) {
            LinearLayout linearLayout = linearLayoutWeakReference.get();
            if (linearLayout != null) {
                // All children are removed and rebuilt from the brick's current list. Nothing
                // happens once the container has been collected.
                linearLayout.removeAllViews();
                List<FloxBrick> bricks = this.brick.getBricks();
                ScrollableContainerBrickData data = this.brick.getData();
                Separator separator = data == null ? null : data.getSeparator();
                appendSeparator(linearLayout, this.brick, separator);
                addBrickViews(flox, bricks, linearLayout, separator);
            }
        }
    }

    public static class ScrollableContainerAppendListener implements AppendListener {
        private final WeakReference<LinearLayout> linearLayoutWeakReference;
        private final Flox flox;
        private final FloxBrick<ScrollableContainerBrickData> brick;

        public ScrollableContainerAppendListener(LinearLayout linearLayout, @NonNull FloxBrick<ScrollableContainerBrickData> brick, Flox flox) {
            linearLayoutWeakReference = new WeakReference<>(linearLayout);
            this.brick = brick;
            this.flox = flox;
        }

        @Override
        public void onAppend(List<FloxBrick> bricks) {
            LinearLayout linearLayout = linearLayoutWeakReference.get();
            if (linearLayout != null) {
                ScrollableContainerBrickData brickData = brick.getData();
                Separator separator = brickData == null ? null : brickData.getSeparator();
                // The offset is read before appendSeparator, while the last child is still a brick
                // view whose tag gives its position. A separator added after it would become the
                // last child.
                int offset = nextPosition(linearLayout, brick);
                appendSeparator(linearLayout, brick, separator);
                addBrickViews(flox, bricks, linearLayout, separator, offset);
            }
        }
    }

}
