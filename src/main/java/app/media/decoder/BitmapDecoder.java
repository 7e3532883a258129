/*
 * Contract for a decoder that takes input buffers and hands back bitmap output buffers, with a
 * nested Factory that checks format support and creates instances.
 */
package app.media.decoder;

import app.media.codec.DecoderBase;

import app.media.format.MediaFormat2;

import androidx.media3.decoder.DecoderInputBuffer;

public interface BitmapDecoder extends DecoderBase {


    public interface Factory {
        BitmapDecoder create();

        int supportsFormat(MediaFormat2 format);

        /**
         * Shared factory instance backed by DefaultBitmapDecoder.DefaultFactory.
         */
        public static final Factory FACTORY = new DefaultBitmapDecoder.DefaultFactory();
    }

    BitmapOutputBuffer dequeueOutputBuffer();

    void queueInputBuffer(DecoderInputBuffer decoderInputBuffer);
}
