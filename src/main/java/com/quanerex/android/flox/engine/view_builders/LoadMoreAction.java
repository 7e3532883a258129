/*
 * Starts loading the next page when ScrollLoadController reports that the user scrolled far
 * enough. It marks the controller as loading, shows the adapter's footer through the builder, and
 * dispatches the pagination event. The LoadMoreCallback it passes clears both once the event
 * completes.
 */
package com.quanerex.android.flox.engine.view_builders;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public class LoadMoreAction implements ScrollLoadController.OnLoadMoreListener {
    final PaginatedListBrickViewBuilder builder;
    final FloxEvent event;
    final ScrollLoadController scrollLoadController;
    final Flox flox;

    public LoadMoreAction(PaginatedListBrickViewBuilder builder, FloxEvent paginatedListBrickData, ScrollLoadController scrollLoadController, Flox flox) {
        this.builder = builder;
        this.event = paginatedListBrickData;
        this.scrollLoadController = scrollLoadController;
        this.flox = flox;
    }

    @Override
    public void onLoadMore() {
        // With no pagination event nothing is dispatched. The scroll listener gets loadMoreEnabled
        // false in that case, so scrolling does not reach this method.
        if (event != null) {
            // The event's data is expected to be a RequestEventData.
            final RequestEventData requestEventData = (RequestEventData) event.getData();
            if (requestEventData != null) {
                requestEventData.setLoadingMode("custom");
            }
            scrollLoadController.setLoading(true);
            builder.setLoading(flox, true);
            flox.dispatchEventWithPerformer(event, new LoadMoreCallback(this));

        }
    }
}
