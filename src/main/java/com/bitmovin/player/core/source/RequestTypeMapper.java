/*
 * Maps an int stream type to an HttpRequestType: 1 to audio, 2 to video, 3 to subtitles, and every
 * other value, including 0 and negatives, to Unknown.
 */
package com.bitmovin.player.core.source;

import com.bitmovin.player.api.network.HttpRequestType;

public abstract class RequestTypeMapper {
    public static final HttpRequestType toRequestType(int streamType) {
        if (streamType == 1) {
            return HttpRequestType.MediaAudio;
        }
        if (streamType == 2) {
            return HttpRequestType.MediaVideo;
        }
        if (streamType != 3) {
            return HttpRequestType.Unknown;
        }
        return HttpRequestType.MediaSubtitles;
    }
}
