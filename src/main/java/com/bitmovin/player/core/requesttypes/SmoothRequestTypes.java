/*
 * Finds the HTTP request type for a Smooth Streaming stream element by reading the type of the
 * element at the given index in the manifest and converting it with RequestTypeMapper. An index
 * outside the manifest's stream elements throws.
 */
package com.bitmovin.player.core.requesttypes;

import androidx.media3.exoplayer.smoothstreaming.manifest.SsManifest;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.core.source.RequestTypeMapper;

public abstract class SmoothRequestTypes {
    public static final HttpRequestType getRequestType(SsManifest manifest, int streamElementIndex) {
        return mapRequestType(manifest, streamElementIndex);
    }

    private static final HttpRequestType mapRequestType(SsManifest manifest, int streamElementIndex) {
        return RequestTypeMapper.toRequestType(getStreamType(manifest, streamElementIndex));
    }

    private static final int getStreamType(SsManifest manifest, int streamElementIndex) {
        return manifest.streamElements[streamElementIndex].type;
    }
}
