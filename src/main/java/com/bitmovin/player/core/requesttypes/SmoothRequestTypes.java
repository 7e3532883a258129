package com.bitmovin.player.core.requesttypes;

import androidx.media3.exoplayer.smoothstreaming.manifest.SsManifest;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.core.source.RequestTypeMapper;

public abstract class SmoothRequestTypes {
    /**
     * Resolves the request type for a Smooth Streaming stream element. The index must be a valid
     * position in the manifest's streamElements, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static final HttpRequestType getRequestType(SsManifest manifest, int periodIndex) {
        return mapRequestType(manifest, periodIndex);
    }

    private static final HttpRequestType mapRequestType(SsManifest manifest, int i) {
        return RequestTypeMapper.toRequestType(getStreamType(manifest, i));
    }

    private static final int getStreamType(SsManifest manifest, int i) {
        // Only the element's type is passed on. The mapping to an HttpRequestType is left to
        // RequestTypeMapper.
        return manifest.streamElements[i].type;
    }
}
