/*
 * Declares a cache keyed by K. get accepts a nullable key and put a non-null object, and both
 * return a StorageResult; either may throw IOException, and get may also throw
 * ClassNotFoundException.
 */
package app.storage2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.storage.result.StorageResult;

import java.io.IOException;

@SuppressWarnings({"unused"})
public interface ObjectCache<K> {

    @NonNull
    StorageResult<?> get(@Nullable K key) throws IOException, ClassNotFoundException;

    @NonNull
    StorageResult<?> put(@NonNull final K object) throws IOException;

    void clear();
}
