/*
 * Carries a context, a Flox instance, a tag and an extra object into an image load so that, when
 * the load completes, IconLoader.loadFloxIcon receives all of them together with the image URI,
 * the view and the display options. File-loaded notifications go to the image loader's default
 * handling.
 */
package com.quanerex.android.flox.engine.performers;

import streams.ImageDisplayOptions;

import android.content.Context;
import android.view.View;

import com.quanerex.android.flox.engine.Flox;

import app.cache.CachedFileInfo;
import imageloader.ImageLoadingListener;
import imageloader.ImageLoadingListenerDefaults;

import java.io.File;

public final class FloxImageListener implements ImageLoadingListener {
    public final Context context;
    public final Flox flox;
    public final String tag;
    public final Object extra;

    /**
     * Every field is stored as given, with no null checks, and never changes afterwards.
     */
    public FloxImageListener(Context context, Flox flox, String tag, Object extra) {
        this.context = context;
        this.flox = flox;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, ImageDisplayOptions options) {
        IconLoader.loadFloxIcon(context, flox, tag, extra, imageUri, view, options);
    }

    // Delegates to the listener's default implementation.
    @Override
    public void onFileLoaded(String imageUri, View view, File file, CachedFileInfo info) {
        ImageLoadingListenerDefaults.onFileLoaded(this, imageUri, view, file, info);
    }
}
