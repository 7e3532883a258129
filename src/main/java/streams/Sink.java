/*
 * Closeable, flushable destination that writes byteCount bytes from a ByteStreamBuffer and exposes
 * a Timeout.
 */
package streams;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    Timeout timeout();

    void write(ByteStreamBuffer buffer, long byteCount);
}
