/*
 * Serializable record of one bookmark outcome: the event type, the item id, and for failures a
 * coarse error category.
 */
package com.quanerex.android.bookmarks;

import java.io.Serializable;

public class BookmarkEvent implements Serializable {

    private final EventType eventType;
    private final ErrorType errorType;
    private final String itemId;

    public BookmarkEvent(final EventType eventType, final String itemId) {
        this.eventType = eventType;
        this.itemId = itemId;
        // Success events carry no error category.
        this.errorType = null;
    }

    public BookmarkEvent(final EventType eventType, final Throwable error, final String itemId) {
        this.eventType = eventType;
        this.itemId = itemId;
        // Runtime exceptions count as service errors, any other failure as a network error
        if (error instanceof RuntimeException) {
            errorType = ErrorType.SERVICE;
        } else {
            errorType = ErrorType.NETWORK;
        }
    }

    @Override
    public String toString() {
        return "BookmarkEvent{" + "eventType=" + eventType + ", itemId='" + itemId + '\'' + ", errorType=" + errorType
            + '}';
    }

    public enum EventType {
        ADD_SUCCESS,
        ADD_FAIL,
        REMOVE_SUCCESS,
        REMOVE_FAIL
    }

    public enum ErrorType {
        NETWORK,
        SERVICE
    }

}
