/*
 * Read-side counterpart of BufferedSink: an ImageDisplayOptions source that is also a
 * ReadableByteChannel and exposes its ByteStreamBuffer. It offers lookahead through request,
 * require, exhausted and peek, searching through the indexOf variants, and typed reads of bytes,
 * strings and numbers. readDecimalLong, readHexadecimalUnsignedLong and require declare
 * EOFException.
 */
package streams;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

public interface BufferedSource extends ImageDisplayOptions, ReadableByteChannel {
    boolean exhausted();

    long indexOf(byte b);

    /**
     * Searches only between fromIndex and toIndex.
     */
    long indexOf(byte b, long fromIndex, long toIndex);

    long indexOfByteString(ByteString bytes);

    long indexOfElement(ByteString targetBytes);

    InputStream inputStream();

    BufferedSource peek();

    byte readByte();

    byte[] readByteArray();

    byte[] readByteArray(long byteCount);

    ByteString readByteString();

    ByteString readByteString(long byteCount);

    long readDecimalLong() throws EOFException;

    long readHexadecimalUnsignedLong() throws EOFException;

    int readInt();

    int readIntLe();

    long readLong();

    long readLongLe();

    short readShort();

    short readShortLe();

    String readString(long byteCount, Charset charset);

    String readUtf8();

    String readUtf8(long byteCount);

    String readUtf8LineStrict(long limit);

    boolean rangeEquals(long offset, ByteString bytes);

    /**
     * Answers with a boolean, whereas require declares EOFException instead.
     */
    boolean request(long byteCount);

    void require(long byteCount) throws EOFException;

    int select(LogTag options);

    void skip(long byteCount);

    ByteStreamBuffer buffer();

    ByteStreamBuffer getBuffer();

    /**
     * Moves this source's content into the given Sink and returns a long.
     */
    long readAll(Sink sink);

    String readUtf8Line();

    String readString(Charset charset);
}
