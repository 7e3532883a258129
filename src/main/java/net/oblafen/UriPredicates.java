package net.oblafen;

import android.net.Uri;

/**
 * Predicates that evaluate URIs.
 */
public interface UriPredicates {

    /**
     * Checks whether the given {@link Uri} is considered playable.
     *
     * @param uri the {@link Uri} to check
     * @return {@code true} if the URI is playable, {@code false} otherwise
     */
    boolean isPlayable(Uri uri);

    /**
     * Checks whether the given {@link Uri} is an image.
     *
     * @param uri the {@link Uri} to check
     * @return {@code true} if the URI points to an image, {@code false} otherwise
     */
    boolean isImage(Uri uri);

    /**
     * Checks whether the given {@link Uri} is a video.
     *
     * @param uri the {@link Uri} to check
     * @return {@code true} if the URI points to a video, {@code false} otherwise
     */
    boolean isVideo(Uri uri);

    /**
     * Checks whether the given {@link Uri} uses a secure connection.
     *
     * @param uri the {@link Uri} to check
     * @return {@code true} if the URI is secure, {@code false} otherwise
     */
    boolean isSecure(Uri uri);

    /**
     * Checks whether the given {@link Uri} is a local resource.
     *
     * @param uri the {@link Uri} to check
     * @return {@code true} if the URI is local, {@code false} otherwise
     */
    boolean isLocal(Uri uri);
}
