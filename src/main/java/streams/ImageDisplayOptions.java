/*
 * Closeable source that reads into a ByteStreamBuffer and exposes a Timeout.
 */
package streams;

import java.io.Closeable;

public interface ImageDisplayOptions extends Closeable {
    @Override
    void close();

    long read(ByteStreamBuffer buffer, long byteCount);

    Timeout timeout();
}
