/*
 * Builds playback metadata from a title, duration and artwork URL, downloading the artwork first
 * and only setting the keys whose values are non-null.
 */
package com.quanerex.android.mplay_tv.app.feature.player.utils

import android.support.v4.media.MediaMetadataCompat

class MediaMetadataCompatFactory(
    private val bitmap: BitmapUtils, private val builder: MediaMetadataCompat.Builder
) {
    suspend fun createMediaMetadataCompat(
        title: String?, artUrl: String?, duration: Long?
    ): MediaMetadataCompat {
        val largeIcon = bitmap.getBitmapFromURL(artUrl)

        // The builder is injected and reused, so a key set by an earlier call keeps its old value
        // whenever the new value is null.
        title?.let {
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, it)
        }

        duration?.let {
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it)
        }

        largeIcon?.let {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, it)
        }
        return builder.build()
    }
}
