/*
 * Recognises two server error replies by status code and body text: 400 containing
 * bookmark_already_exists, and 404 containing bookmark_does_not_exist.
 */
package com.quanerex.android.bookmarks;

import kotlin.text.StringsKt;

import okhttp3.Response;

public final class BookmarkErrorChecker {

    public static final BookmarkErrorChecker INSTANCE;

    static {
        INSTANCE = new BookmarkErrorChecker();
    }

    public static boolean isAlreadyExists(final Response response) {
        return INSTANCE.matchesError(400, "bookmark_already_exists", response);
    }

    public static boolean isDoesNotExist(final Response response) {
        return INSTANCE.matchesError(404, "bookmark_does_not_exist", response);
    }

    public final boolean matchesError(final int httpStatus, final String errorMessage, final Response response) {
        // A null response or a different status returns false before the body is read; the text
        // match is a case-sensitive substring search.
        return response != null && response.code() == httpStatus
            && StringsKt.contains(bodyText(response), errorMessage, false);
    }

    private static String bodyText(final Response response) {
        try {
            // peekBody reads a copy without consuming the body, so it can still be read elsewhere;
            // a read failure yields an empty string, which matches neither message.
            return response.peekBody(Long.MAX_VALUE).string();
        } catch (java.io.IOException | IllegalStateException e) {
            return "";
        }
    }
}
