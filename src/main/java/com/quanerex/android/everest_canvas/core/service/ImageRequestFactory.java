/*
 * Builds an image request builder for the given data with cache keys, a one-day Cache-Control
 * header, the IO dispatcher, hardware bitmaps off, and the config's tag and transition. It then
 * lets the configurator apply the rest and returns the builder unbuilt.
 */
package com.quanerex.android.everest_canvas.core.service;

import android.content.Context;

import app.canvas2.CanvasConfig;

import kotlinx.coroutines.Dispatchers;

import requestconfig.RequestConfigurator;

import request.executor.FadeTransition;

public abstract class ImageRequestFactory {
    public static final com.quanerex.android.everest_canvas.core.base.request.ImageRequest.Builder createRequest(Context context, Object data, CanvasConfig canvasConfig, RequestConfigurator configurator) {
        // data.toString() is both the memory and the disk cache key, so data must be non-null and
        // values with equal strings share entries. max-age=86400 is one day in seconds.
        com.quanerex.android.everest_canvas.core.base.request.ImageRequest.Builder builder = new com.quanerex.android.everest_canvas.core.base.request.ImageRequest.Builder(context.getApplicationContext()).data(data).memoryCacheKey(data.toString()).diskCacheKey(data.toString()).addHeader("Cache-Control", "max-age=86400").dispatcher(Dispatchers.getIO()).tag(canvasConfig.getTag()).allowHardware(false);
        if (canvasConfig.isReverse()) {
            builder.transitionFactory(new FadeTransition.Factory(canvasConfig.getOpacity(), false, 2, null));
        } else {
            builder.crossfade(false);
        }
        configurator.configure(builder, canvasConfig);
        return builder;
    }
}
