/*
 * Sink contract that is also a WritableByteChannel and exposes its ByteStreamBuffer. Each write
 * method returns the sink so calls can be chained. writeAll takes a whole ImageDisplayOptions
 * source and returns a long.
 */
package streams;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;

public interface BufferedSink extends Sink, WritableByteChannel {
    BufferedSink emit();

    @Override
    void flush();

    ByteStreamBuffer getBuffer();

    OutputStream outputStream();

    BufferedSink write(ByteString byteString);

    BufferedSink write(byte[] source);

    /**
     * Writes byteCount bytes of source starting at offset.
     */
    BufferedSink write(byte[] source, int offset, int byteCount);

    long writeAll(ImageDisplayOptions source);

    BufferedSink writeByte(int value);

    BufferedSink writeDecimalLong(long value);

    BufferedSink writeInt(int value);

    BufferedSink writeLong(long value);

    BufferedSink writeShort(int value);

    BufferedSink writeUtf8(String string);

    /**
     * Writes only the characters between beginIndex and endIndex.
     */
    BufferedSink writeUtf8(String string, int beginIndex, int endIndex);
}
