/*
 * An image-loading listener that sends each load request, with the stored UnaryFunction, to
 * IconBrickData.Type.ODR.loadOdrStream, and leaves loads from a cached file to
 * ImageLoadingListenerDefaults.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data;

import PI.ImageDisplayOptions;

import android.view.View;

import app.callback.UnaryFunction;

import dy.ImageLoadingListener;
import dy.ImageLoadingListenerDefaults;

import java.io.File;

import ky.CachedFileInfo;

public final class BrickImageLoadListener implements ImageLoadingListener {

    /**
     * Set once at construction and passed as the first argument on every load call.
     */
    public final UnaryFunction brickData;

    public BrickImageLoadListener(final UnaryFunction brickData) {
        this.brickData = brickData;
    }

    @Override
    public final void load(final String uri, final View view, final ImageDisplayOptions options) {
        ((IconBrickData.Type.ODR) null).loadOdrStream(brickData, uri, view, options);
    }

    @Override
    public void loadFromFile(final String uri, final View view, final File file, final CachedFileInfo fileInfo) {
        // Passes this listener itself along with the file and its cache info.
        ImageLoadingListenerDefaults.loadFromFile(this, uri, view, file, fileInfo);
    }
}
