package com.quanerex.android.bookmarks;

import com.quanerex.android.restclient.adapter.bus.entity.RequestException;

/**
 * Turns the outcome of an add request into a bookmark event for addedId.
 */
public class AddBookmarkCallback {

    public final String addedId;

    public AddBookmarkCallback(final String addedId) {
        this.addedId = addedId;
    }

    public void onSuccess(final Bookmark bookmark) {
        Bookmark.dispatchEvent(BookmarkEvent.EventType.ADD_SUCCESS, null, bookmark.getItemId());
    }

    public void onError(final RequestException exception) {
        // A bookmark that already exists counts as a successful add
        if (exception.getResponse() != null && BookmarkErrorChecker.isAlreadyExists(exception.getResponse())) {
            Bookmark.dispatchEvent(BookmarkEvent.EventType.ADD_SUCCESS, null, addedId);
        } else {
            // Rolls back the optimistic add done when the request was sent.
            BookmarkManager.getInstance().getBookmarkIds().remove(addedId);
            // The cause is forwarded, or the exception itself when it has none; its type decides NETWORK versus SERVICE.
            Bookmark.dispatchEvent(BookmarkEvent.EventType.ADD_FAIL,
                    exception.getCause() != null ? exception.getCause() : exception, addedId);
        }
    }

    @Override
    public String toString() {
        return "AddBookmarkCallback{" + "addedId='" + addedId + '\'' + '}';
    }
}
