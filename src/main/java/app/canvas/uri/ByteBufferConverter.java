/*
 * Wraps a byte array in a ByteBuffer that shares the array's storage, so later writes to the array
 * show through the buffer; the request is unused.
 */
package app.canvas.uri;

import com.quanerex.android.everest_canvas.core.base.request.CanvasRequest;

import java.nio.ByteBuffer;

public final class ByteBufferConverter implements Converter {
    @Override
    public Object convert(Object value, CanvasRequest request) {
        return toByteBuffer((byte[]) value, request);
    }

    public ByteBuffer toByteBuffer(byte[] bytes, CanvasRequest request) {
        return ByteBuffer.wrap(bytes);
    }
}
