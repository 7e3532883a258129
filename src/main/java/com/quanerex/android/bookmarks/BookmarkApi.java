/*
 * Retrofit endpoints for adding and removing the current user's bookmarks; both require login and
 * return a PendingRequest. The identifiers 2 and 3 match the @EventHandler identifiers in
 * BookmarkManager that receive each reply.
 */
package com.quanerex.android.bookmarks;

import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;

import app.auth3.LoginRequired;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BookmarkApi {

    @app.subscription.RequestIdentifier(identifier = 2)
    @POST("users/me/bookmarks")
    @LoginRequired
    PendingRequest<Bookmark> addBookmark(@Body Bookmark bookmark);

    @app.subscription.RequestIdentifier(identifier = 3)
    @DELETE("users/me/bookmarks/{itemId}")
    @LoginRequired
    PendingRequest<Bookmark> removeBookmark(@Path("itemId") String itemId);
}
