/*
 * Channel that writes through a callback with an append flag and exposes its write context.
 */
package app.replay;

import app.callback.BinaryFunction;
import storage.WriteContext;

public interface WriteChannel {
    void write(boolean append, BinaryFunction callback);
    WriteContext getConfig();

    abstract class WriteContextDefaults {
            /**
             * If bit 0 of i is set, append is forced to false; any non-null obj throws
             * UnsupportedOperationException before anything is written.
             */
            public static void write(WriteChannel channel, boolean append, BinaryFunction callback, int i, Object obj) {
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: withWriteContext");
                }
                channel.write((i & 1) != 0 ? false : append, callback);
            }
    }
}
