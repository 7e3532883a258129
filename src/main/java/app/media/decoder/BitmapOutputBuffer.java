/*
 * Output buffer holding a decoded bitmap; release drops the bitmap reference before the base
 * release runs.
 */
package app.media.decoder;

import app.media.codec.DecoderInputBufferBase;

import android.graphics.Bitmap;

public abstract class BitmapOutputBuffer extends DecoderInputBufferBase {

    public Bitmap bitmap;

    @Override
    public void release() {
        this.bitmap = null;
        super.release();
    }
}
