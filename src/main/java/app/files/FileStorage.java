package app.files;

import app.storage.result.StorageResult;

import java.io.InputStream;

import kotlin.coroutines.Continuation;

public interface FileStorage {

    abstract class DefaultImpls {
        public static Object saveFile(FileStorage fileStorage, String str, InputStream inputStream, boolean z, Continuation continuation) {
            // Delegates to the non-suspending getFile with the same arguments.
            return fileStorage.getFile(str, inputStream, z);
        }

        public static Object saveFileSuspending(FileStorage fileStorage, String str, Continuation continuation) {
            // This default deletes the named file rather than saving it.
            return fileStorage.delete(str);
        }

        public static StorageResult delete$default(FileStorage fileStorage, String str, int i, Object obj) {
            if (obj == null) {
                // Bit 0 of the mask marks str as omitted, in which case it is replaced with null.
                if ((i & 1) != 0) {
                    str = null;
                }
                return fileStorage.delete(str);
            }
            // A non-null obj marks a super call, which is not supported with default arguments.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: delete");
        }
    }

    StorageResult delete(String str);

    default Object saveFile(String str, InputStream inputStream, boolean z, Continuation continuation) {
        return DefaultImpls.saveFile(this, str, inputStream, z, continuation);
    }

    default Object saveFileSuspending(String str, Continuation continuation) {
        return DefaultImpls.saveFileSuspending(this, str, continuation);
    }

    StorageResult getFile(String str, InputStream inputStream, boolean z);
}
