/*
 * Carries a context, a tag and an extra object into an image load so that, when the load
 * completes, IconLoader.loadIcon receives them together with the image URI, the view and the
 * display options. File-loaded notifications go to the image loader's default handling.
 */
package com.quanerex.android.flox.engine.performers;

import streams.ImageDisplayOptions;

import android.content.Context;
import android.view.View;

import app.cache.CachedFileInfo;
import imageloader.ImageLoadingListener;
import imageloader.ImageLoadingListenerDefaults;

import java.io.File;

public final class ContextImageListener implements ImageLoadingListener {
    public final Context context;
    public final String tag;
    public final Object extra;

    /**
     * Fields are stored as given, with no null checks, and stay fixed for the listener's lifetime.
     */
    public ContextImageListener(Context context, String tag, Object extra) {
        this.context = context;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, ImageDisplayOptions options) {
        IconLoader.loadIcon(context, tag, extra, imageUri, view, options);
    }

    // Delegates to the listener's default implementation.
    @Override
    public void onFileLoaded(String imageUri, View view, File file, CachedFileInfo info) {
        ImageLoadingListenerDefaults.onFileLoaded(this, imageUri, view, file, info);
    }
}
