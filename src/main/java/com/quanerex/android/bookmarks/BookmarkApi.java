package com.quanerex.android.bookmarks;

import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;

import app.auth3.LoginRequired;

import http.BodyParam;
import http.DeleteRequest;
import http.PathParam;
import http.PostRequest;

public interface BookmarkApi {

    @busevents.RequestIdentifier(identifier = 2)
    @PostRequest("users/me/bookmarks")
    @LoginRequired
    PendingRequest<Bookmark> addBookmark(@BodyParam Bookmark bookmark);

    @busevents.RequestIdentifier(identifier = 3)
    @DeleteRequest("users/me/bookmarks/{itemId}")
    @LoginRequired
    PendingRequest<Bookmark> removeBookmark(@PathParam("itemId") String itemId);
}
