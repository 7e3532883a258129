/*
 * Ends one load-more round: clears the controller's loading flag so scrolling can trigger the next
 * page, and hides the footer.
 */
package com.quanerex.android.flox.engine.view_builders;

import com.quanerex.android.flox.engine.performers.CompletionCallback;

public class LoadMoreCallback implements CompletionCallback {
    private final LoadMoreAction loadMoreAction;

    public LoadMoreCallback(LoadMoreAction loadMoreAction) {
        this.loadMoreAction = loadMoreAction;
    }

    @Override
    public void onComplete() {
        loadMoreAction.scrollLoadController.setLoading(false);
        loadMoreAction.builder.setLoading(loadMoreAction.flox, false);
    }
}
