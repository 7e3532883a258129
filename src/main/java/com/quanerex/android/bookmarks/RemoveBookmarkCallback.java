/*
 * Turns the result of removing one bookmark into a BookmarkEvent, and on a genuine failure puts
 * back the id that BookmarkManager dropped before sending the request.
 */
package com.quanerex.android.bookmarks;

import com.quanerex.android.restclient.adapter.bus.entity.RequestException;

public class RemoveBookmarkCallback {

    public final String removedId;

    public RemoveBookmarkCallback(final String removedId) {
        this.removedId = removedId;
    }

    public void onSuccess(final Bookmark bookmark) {
        // The event uses the id from the bookmark the server returned, not removedId.
        Bookmark.dispatchEvent(BookmarkEvent.EventType.REMOVE_SUCCESS, null, bookmark.getItemId());
    }

    public void onError(final RequestException exception) {
        // A bookmark that no longer exists counts as a successful removal
        if (exception.getResponse() != null && BookmarkErrorChecker.isDoesNotExist(exception.getResponse())) {
            Bookmark.dispatchEvent(BookmarkEvent.EventType.REMOVE_SUCCESS, null, removedId);
        } else {
            // Restores the id exactly as passed to removeBookmark.
            BookmarkManager.getInstance().getBookmarkIds().add(removedId);
            Bookmark.dispatchEvent(BookmarkEvent.EventType.REMOVE_FAIL,
                    exception.getCause() != null ? exception.getCause() : exception, removedId);
        }
    }

    @Override
    public String toString() {
        return "RemoveBookmarkCallback{" + "removedId='" + removedId + '\'' + '}';
    }
}
