/*
 * Wraps an h_2 source in a SourceImageSource. The cache directory is passed as a lambda over
 * ImageUtils.getSafeCacheDir, and the two functions differ only in the Metadata listener, which is
 * null here.
 */
@file:JvmName("ImageSources")

package com.quanerex.android.everest_canvas.core.base.decode

import android.content.Context
import imageutils.ImageUtils
import m81.h_2

fun imageSource(source: h_2, context: Context): ImageSource {
    return SourceImageSource(source, { ImageUtils.getSafeCacheDir(context) }, null)
}

fun imageSourceWithListener(
    source: h_2,
    context: Context,
    listener: ImageSource.Metadata,
): ImageSource {
    return SourceImageSource(source, { ImageUtils.getSafeCacheDir(context) }, listener)
}
