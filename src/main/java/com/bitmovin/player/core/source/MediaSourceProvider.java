/*
 * Exposes a B_2 media source in both wrapped and unwrapped form.
 */
package com.bitmovin.player.core.source;

public interface MediaSourceProvider {
    public abstract static class Unwrapper {
        /**
         * Unwraps one level only: when getMediaSource returns another provider, that provider's
         * getUnwrappedMediaSource decides the result; otherwise the source itself comes back.
         */
        public static androidx.media3.exoplayer.source.B_2 unwrap(MediaSourceProvider mediaSourceProvider) {
            androidx.media3.exoplayer.source.B_2 mediaSource = mediaSourceProvider.getMediaSource();
            if (mediaSource instanceof MediaSourceProvider) {
                return ((MediaSourceProvider) mediaSource).getUnwrappedMediaSource();
            }
            return mediaSource;
        }
    }

    public androidx.media3.exoplayer.source.B_2 getMediaSource();

    public androidx.media3.exoplayer.source.B_2 getUnwrappedMediaSource();
}
