/*
 * Converts any Throwable raised while loading an image into a java.lang.Error that keeps the
 * original throwable as its cause. The message names the kind of failure and, in every branch
 * except JSON parsing, the resource id. Checks run in a fixed order so that subclasses are matched
 * before their parents, and INSTANCE is a single shared object with no state.
 */
package com.quanerex.android.everest_canvas.core.service;

import com.quanerex.android.everest_canvas.core.base.network.HttpException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlin.text.StringsKt__StringsKt;

import org.json.JSONException;

public final class ImageErrorMapper {
    public static final ImageErrorMapper INSTANCE = new ImageErrorMapper();

    public final Error toImageError(Throwable throwable, Object resourceId) {
        if (throwable instanceof UnknownHostException) {
            return new Error("Invalid host domain while loading image: " + resourceId, throwable);
        }
        if (throwable instanceof SocketTimeoutException) {
            return new Error("Timeout while loading image: " + resourceId, throwable);
        }
        // FileNotFoundException, MalformedURLException and the two network exceptions above all
        // extend IOException, so they must be tested before the generic I/O branch or they would
        // get its message.
        if (throwable instanceof FileNotFoundException) {
            return new Error("ODR resource or file not found: " + resourceId, throwable);
        }
        if (throwable instanceof MalformedURLException) {
            return new Error("Invalid URL format: " + resourceId, throwable);
        }
        if (throwable instanceof IOException) {
            return new Error("I/O error while loading image: " + resourceId, throwable);
        }
        if (throwable instanceof HttpException) {
            int statusCode = ((HttpException) throwable).getStatusCode();
            // 403 and 404 get their own messages, codes 500 through 599 map to a server error, and
            // any other code is quoted. For example, 502 gives "Server error: id" and 418 gives
            // "Unexpected HTTP error (418): id".
            if (statusCode == 403) {
                return new Error("Permission denied: " + resourceId, throwable);
            } else if (statusCode == 404) {
                return new Error("Image not found: " + resourceId, throwable);
            } else if (500 <= statusCode && statusCode < 600) {
                return new Error("Server error: " + resourceId, throwable);
            } else {
                return new Error("Unexpected HTTP error (" + ((HttpException) throwable).getStatusCode() + "): " + resourceId, throwable);
            }
        } else if (throwable instanceof IllegalStateException) {
            String message = throwable.getMessage();
            // A null message becomes empty so it can be passed to P with the two marker texts
            // below; a message matching neither falls back to the generic invalid-state error.
            if (message == null) {
                message = "";
            }
            if (StringsKt__StringsKt.P(message, "ImageLoader must be initialized", false, 2, null)) {
                return new Error("Image loader not initialized: " + resourceId, throwable);
            } else if (StringsKt__StringsKt.P(message, "Cannot apply transformations on hardware bitmaps", false, 2, null)) {
                return new Error("Cannot apply transformation on hardware bitmap: " + resourceId, throwable);
            } else {
                return new Error("Invalid state while processing image: " + resourceId, throwable);
            }
        } else if (throwable instanceof JSONException) {
            return new Error("Error parsing JSON related to image or config", throwable);
        } else {
            // NullPointerException and UnsupportedOperationException are RuntimeExceptions, so
            // they are tested before the RuntimeException split below. OutOfMemoryError is an
            // Error rather than an Exception.
            if (throwable instanceof NullPointerException) {
                return new Error("Image view has already been destroyed: " + resourceId, throwable);
            } else if (throwable instanceof OutOfMemoryError) {
                return new Error("Image is too large or too many images are being loaded simultaneously: " + resourceId, throwable);
            } else if (throwable instanceof UnsupportedOperationException) {
                return new Error("Image is being loaded outside the main thread: " + resourceId, throwable);
            } else if (!(throwable instanceof RuntimeException)) {
                return new Error("Unexpected error while loading image: " + resourceId, throwable);
            } else {
                String message2 = throwable.getMessage();
                if (message2 != null && StringsKt__StringsKt.P(message2, "recycled bitmap", false, 2, null)) {
                    return new Error("The view being used has already been recycled: " + resourceId, throwable);
                }
                return new Error("Runtime exception while loading image: " + resourceId, throwable);
            }
        }
    }
}
