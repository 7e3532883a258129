/*
 * Keeps the local set of bookmarked ids and drives add and remove requests through BookmarkApi.
 * Each add or remove first changes the set ahead of the server, registers the singleton on
 * EventBus, stores a callback for that item and starts the request. The @EventHandler matching the
 * request identifier then unregisters, clears the pending requests and passes the reply to the
 * stored callback, which undoes the set change on a genuine failure. Identifier 1 replies replace
 * the whole set. Only one callback of each kind is kept, so a second add before the first reply
 * replaces the first callback.
 */
package com.quanerex.android.bookmarks;

import com.quanerex.android.commons.logging.Log;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;

import app.eventbus.EventBus;
import retrofit2.converter.gson.GsonConverterFactory;

import app.annotation.EventHandler;

import device.DeviceInfo;

import app.network3.RetrofitBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;

import retrofit2.Response;

public final class BookmarkManager {

    public static BookmarkManager instance;
    /**
     * Read from the system property once at class load, with the default as fallback; it only
     * matters for the manager built by getInstance.
     */
    public static String baseUrl = System.getProperty("bookmarks.api.url", "https://mobile.example");

    public final BookmarkApi api;
    /**
     * Ordered by natural ordering, so elements must be mutually comparable Strings, and adding a
     * null id throws NullPointerException.
     */
    public ConcurrentSkipListSet bookmarkIds;
    public PendingRequest addRequest;
    public PendingRequest removeRequest;
    public AddBookmarkCallback addCallback;
    public RemoveBookmarkCallback removeCallback;

    public BookmarkManager() {
        this.api = RetrofitBuilder.newBuilder(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .withDeviceInfo(DeviceInfo.current())
            .build(BookmarkApi.class);
    }

    /**
     * The class-level lock means concurrent first calls still create only one manager.
     */
    public static BookmarkManager getInstance() {
        synchronized (BookmarkManager.class) {
            if (instance == null) {
                instance = new BookmarkManager();
            }
            return instance;
        }
    }

    public void addBookmark(final String itemId) {
        EventBus.register(this);

        // The id is added before the server confirms; AddBookmarkCallback.onError removes it again
        // unless the server says it already exists.
        getBookmarkIds().add(itemId);
        addCallback = new AddBookmarkCallback(itemId);
        addRequest = api.addBookmark(new Bookmark(itemId));
    }

    public final void clearRequests() {
        addRequest = null;
        removeRequest = null;
    }

    public ConcurrentSkipListSet getBookmarkIds() {
        // Created on first use, so callers get a set even before any server list arrives or after
        // setBookmarkIds(null).
        if (bookmarkIds == null) {
            bookmarkIds = new ConcurrentSkipListSet();
        }
        return bookmarkIds;
    }

    public final ConcurrentSkipListSet toConcurrentSet(final List<String> list) {
        ConcurrentSkipListSet concurrentSet = new ConcurrentSkipListSet();
        concurrentSet.addAll(list);
        return concurrentSet;
    }

    public boolean containsBookmark(final String itemId) {
        return getBookmarkIds().contains(itemId);
    }

    public void removeBookmark(final String itemId) {
        EventBus.register(this);

        // Matching ignores case, unlike contains and add, so removing ABC drops a stored abc; the
        // loop stops after the first match.
        final Iterator iterator = getBookmarkIds().iterator();
        while (iterator.hasNext()) {
            if (((String) iterator.next()).equalsIgnoreCase(itemId)) {
                iterator.remove();
                break;
            }
        }

        removeCallback = new RemoveBookmarkCallback(itemId);
        removeRequest = api.removeBookmark(itemId);
    }

    public void setBookmarkIds(final ConcurrentSkipListSet bookmarkIds) {
        this.bookmarkIds = bookmarkIds;
    }

    @EventHandler(identifier = 2)
    public void onAddBookmarkFailure(final RequestException exception) {
        Log.debug(this, "An error occurred while adding a bookmark", exception);
        EventBus.unregister(this);
        clearRequests();
        // No callback exists if this handler fires before any addBookmark call.
        if (addCallback != null) {
            addCallback.onError(exception);
        }
    }

    @EventHandler(identifier = 2)
    public void onAddBookmarkSuccess(final Response<Bookmark> response) {
        EventBus.unregister(this);
        clearRequests();
        if (addCallback != null) {
            addCallback.onSuccess(response.body());
        }
    }

    @EventHandler(identifier = 1)
    public void onGetBookmarksFailure(final RequestException exception) {
        Log.debug(this, "An error occurred while getting the bookmarks", exception);
        EventBus.unregister(this);
        clearRequests();
    }

    @EventHandler(identifier = 1)
    public void onGetBookmarksSuccess(final Response<ArrayList<String>> apiResponse) {
        EventBus.unregister(this);
        clearRequests();
        // The server list replaces the local set wholesale, discarding ids added locally whose
        // requests are still in flight.
        setBookmarkIds(toConcurrentSet(apiResponse.body()));
    }

    @EventHandler(identifier = 3)
    public void onRemoveBookmarkFailure(final RequestException exception) {
        Log.debug(this, "An error occurred while removing a bookmark", exception);
        EventBus.unregister(this);
        clearRequests();
        if (removeCallback != null) {
            removeCallback.onError(exception);
        }
    }

    @EventHandler(identifier = 3)
    public void onRemoveBookmarkSuccess(final Response<Bookmark> response) {
        EventBus.unregister(this);
        clearRequests();
        // A success reply with no body dispatches no event, unlike add success.
        if (removeCallback != null && response.body() != null) {
            removeCallback.onSuccess(response.body());
        }
    }
}
