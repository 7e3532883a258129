package app.storage2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.storage.result.StorageResult;

import java.io.IOException;

/**
 * Key-value cache; get and put can fail with IO or class errors, and clear declares none.
 */
@SuppressWarnings({"unused"})
public interface ObjectCache {

    @NonNull
    StorageResult get(@Nullable Object key) throws IOException, ClassNotFoundException;

    @NonNull
    StorageResult put(@Nullable final Object object) throws IOException;

    void clear();
}
