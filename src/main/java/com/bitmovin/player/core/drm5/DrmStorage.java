/*
 * Stores one byte array in a small versioned file and reads it back. save writes an int version of
 * 0, then the length of the Base64-encoded data, then the encoded bytes, and finishes with commit
 * on the AtomicFile; load reads the same fields in the same order and decodes them. Passing null
 * to save, or calling clear, deletes the file, so a later load returns null. Any failure leaves
 * both methods as the original throwable through rethrow, with no checked exceptions declared.
 */
package com.bitmovin.player.core.drm5;

import util.AtomicFile;
import util.UserAgentUtil;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class DrmStorage {

    private final File file;
    private final AtomicFile store;

    public DrmStorage(File file) {
        this.file = file;
        this.store = new AtomicFile(file);
    }

    public void clear() {
        save(null);
    }

    public byte[] load() {
        try {
            if (!file.exists()) {
                return null;
            }

            try (DataInputStream input = new DataInputStream(store.openInput())) {
                int version = input.readInt();
                // Only version 0 can be read; a file that claims a higher version is refused
                // rather than parsed with the wrong layout.
                if (version > 0) {
                    throw new IOException("Unsupported drm file version: " + version);
                }

                int length = input.readInt();
                byte[] buffer = new byte[length];
                int bytesRead = input.read(buffer);
                // A stored length that the single read does not match, such as a length of 8 with
                // only 5 bytes returned, makes the file invalid.
                if (length != bytesRead) {
                    throw new IOException("Invalid drm file");
                }

                return Base64.decode(buffer, Base64.DEFAULT);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void save(byte[] data) {
        try {
            if (data == null) {
                store.delete();
                return;
            }

            DataOutputStream output = null;
            try {
                output = new DataOutputStream(store.openOutput());
                output.writeInt(0); // version
                byte[] encBuffer = Base64.encode(data, Base64.DEFAULT);
                output.writeInt(encBuffer.length);
                output.write(encBuffer);
                store.commit(output);
            } catch (Throwable e) {
                UserAgentUtil.closeQuietly(output);
                throw e;
            }
            UserAgentUtil.closeQuietly(null);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type lets callers write throw rethrow(...) so the compiler
        // sees each path end.
        throw (T) thrown;
    }
}
