/*
 * Declares file storage with abstract getFile and delete that return StorageResult. The default
 * saveFile and saveFileSuspending forward through the nested DefaultImpls helpers.
 */
package app.files;

import app.storage.result.StorageResult;

import java.io.InputStream;

import kotlin.coroutines.Continuation;

public interface FileStorage {

    abstract class DefaultImpls {
        /**
         * The Continuation is not used, and getFile's result is returned directly with the same
         * arguments.
         */
        public static Object saveFile(FileStorage fileStorage, String fileName, InputStream inputStream, boolean z, Continuation continuation) {
            return fileStorage.getFile(fileName, inputStream, z);
        }

        public static Object saveFileSuspending(FileStorage fileStorage, String fileName, Continuation continuation) {
            return fileStorage.delete(fileName);
        }

        /**
         * Helper for calling delete with its fileName argument defaulted; obj must be null.
         */
        public static StorageResult delete$default(FileStorage fileStorage, String fileName, int mask, Object obj) {
            if (obj == null) {
                // Bit 0 of the mask marks fileName as omitted, in which case it is replaced with null.
                if ((mask & 1) != 0) {
                    fileName = null;
                }
                return fileStorage.delete(fileName);
            }
            // A non-null obj always ends here with UnsupportedOperationException.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: delete");
        }
    }

    StorageResult delete(String fileName);

    /**
     * Implementers get this behaviour without writing it, because the call goes straight to
     * DefaultImpls.
     */
    default Object saveFile(String fileName, InputStream inputStream, boolean z, Continuation continuation) {
        return DefaultImpls.saveFile(this, fileName, inputStream, z, continuation);
    }

    default Object saveFileSuspending(String fileName, Continuation continuation) {
        return DefaultImpls.saveFileSuspending(this, fileName, continuation);
    }

    StorageResult getFile(String fileName, InputStream inputStream, boolean z);
}
