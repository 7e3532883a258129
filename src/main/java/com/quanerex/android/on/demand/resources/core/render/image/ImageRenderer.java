package com.quanerex.android.on.demand.resources.core.render.image;

import loading.ImageLoadingListener;

/**
 * Renders on-demand images into ImageViews.
 */
public final class ImageRenderer {
    public static final class Factory implements ImageLoadingListener.Factory {
    }
}
