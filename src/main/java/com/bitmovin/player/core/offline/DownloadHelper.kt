/*
 * Three factory functions that each return a DownloadHelper. The first two build a media item from
 * a URI and a download type string with the y_2.c_2 builder, then hand it to different static
 * factories on DownloadHelper. The third calls the constructor directly with a ready-made media
 * item and the track selection inputs.
 */
package com.bitmovin.player.core.offline

import M0.y_2
import android.content.Context
import android.net.Uri
import androidx.media3.datasource.f_2
import androidx.media3.exoplayer.B1_2
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.source.E_2
import androidx.media3.exoplayer.trackselection.o_2

/**
 * Only the context and the item are passed here, unlike createHelperForUri, which also supplies a
 * data source factory and a renderer factory built from the context.
 */
internal fun createHelperForUriWithContext(sourceUri: Uri, downloadType: String, context: Context): DownloadHelper =
    DownloadHelper.n(
        context,
        y_2.c_2()
            .i(sourceUri)
            .e(downloadType)
            .a(),
    )

internal fun createHelperForUri(
    sourceUri: Uri,
    downloadType: String,
    context: Context,
    dataSourceFactory: f_2.a_2,
): DownloadHelper =
    DownloadHelper.m(
        y_2.c_2()
            .i(sourceUri)
            .e(downloadType)
            .a(),
        DownloadHelper.o,
        androidx.media3.exoplayer.y_2(context),
        dataSourceFactory,
        null,
    )

/**
 * mediaSourceFactory may be null; it reaches the constructor unchanged.
 */
internal fun createHelperForMediaItem(
    mediaItem: y_2,
    mediaSourceFactory: E_2?,
    trackSelectorParameters: o_2.e_2,
    rendererCapabilities: B1_2,
): DownloadHelper =
    DownloadHelper(
        mediaItem,
        mediaSourceFactory,
        trackSelectorParameters,
        rendererCapabilities,
    )
