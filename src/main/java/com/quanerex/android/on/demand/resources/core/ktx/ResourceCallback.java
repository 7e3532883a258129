package com.quanerex.android.on.demand.resources.core.ktx;

/**
 * Extends {@link Callback}.
 */
public interface ResourceCallback extends Callback<android.graphics.Bitmap> {
}
