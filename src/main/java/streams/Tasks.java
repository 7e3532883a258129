/*
 * Static facade in which each method forwards its call to OkioIo or OkioBuffers. It builds Sinks
 * and ImageDisplayOptions sources over files, streams and sockets, and wraps them in BufferedSink
 * or BufferedSource. Every method only delegates, so behavior and thrown exceptions come from
 * those two classes; only fileSink, sinkSocket and sourceSocket declare checked exceptions here.
 */
package streams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class Tasks {
    public static final Sink fileSink(File file) throws FileNotFoundException {
        return OkioIo.fileSink(file);
    }

    public static final Sink newSink() {
        return OkioBuffers.newSink();
    }

    public static final BufferedSink bufferedSink(Sink buffer) {
        return OkioBuffers.bufferedSink(buffer);
    }

    public static final BufferedSource bufferedSource(ImageDisplayOptions buffer) {
        return OkioBuffers.bufferedSource(buffer);
    }

    /**
     * The decision about which AssertionError matches is made entirely by OkioIo.
     */
    public static final boolean isAndroidGetsocknameError(AssertionError e) {
        return OkioIo.isAndroidGetsocknameError(e);
    }

    public static final Sink appendingSink(File file) {
        return OkioIo.appendingSink(file);
    }

    public static final Sink sinkFile(File file, boolean z) {
        return OkioIo.sinkFile(file, z);
    }

    public static final Sink sinkStream(OutputStream buffer) {
        return OkioIo.sinkStream(buffer);
    }

    public static final Sink sinkSocket(Socket buffer) throws IOException {
        return OkioIo.sinkSocket(buffer);
    }

    /**
     * The mask and the extra parameter are passed through unchanged to OkioIo.sinkFile$default.
     */
    public static Sink sinkFile$default(File file, boolean append, int mask, Object param) {
        return OkioIo.sinkFile$default(file, append, mask, param);
    }

    public static final ImageDisplayOptions sourceFile(File buffer) {
        return OkioIo.sourceFile(buffer);
    }

    public static final ImageDisplayOptions sourceStream(InputStream buffer) {
        return OkioIo.sourceStream(buffer);
    }

    public static final ImageDisplayOptions sourceSocket(Socket buffer) throws IOException {
        return OkioIo.sourceSocket(buffer);
    }
}
