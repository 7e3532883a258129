/*
 * Holds a bookmarked item's id and broadcasts bookmark outcomes. dispatchEvent wraps the outcome
 * in a BookmarkEvent stored under the key BookmarkEvent in a Bundle, then sends that same bundle
 * on the BookmarkTopic topic through EventDispatcher and then DataDispatcher.
 */
package com.quanerex.android.bookmarks;

import android.os.Bundle;

import app.events4.EventDispatcher;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.data_dispatcher.core.DataDispatcher;

@Model
@KeepName
class Bookmark {

    private String itemId;

    /**
     * Leaves itemId null until it is set by other means.
     */
    public Bookmark() {
    }

    public Bookmark(final String itemId) {
        this.itemId = itemId;
    }

    public static void dispatchEvent(final BookmarkEvent.EventType eventType, final Throwable throwable, final String itemId) {
        final Bundle bundle = new Bundle();
        // The error-taking constructor is used only when a throwable is present, so success events
        // keep a null error category.
        if (throwable != null) {
            bundle.putSerializable("BookmarkEvent", new BookmarkEvent(eventType, throwable, itemId));
        } else {
            bundle.putSerializable("BookmarkEvent", new BookmarkEvent(eventType, itemId));
        }
        EventDispatcher.dispatch("BookmarkTopic", bundle);
        DataDispatcher.publish("BookmarkTopic", bundle);
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public String toString() {
        return "Bookmark{" + "itemId='" + itemId + '\'' + '}';
    }
}
