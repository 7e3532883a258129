/*
 * Stores Serializable values. Clearing, putting and loading take a Continuation and return Object,
 * while the getters return StorageResult directly.
 */
package app.files;

import app.storage.result.StorageResult;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

public interface ValueStore {
    Object clearAll(Continuation continuation);

    StorageResult<?> getStore();

    Object putValue(Serializable serializable, Continuation continuation);

    Object loadAll(Continuation continuation);

    StorageResult<?> get();

    StorageResult<?> getValue(Serializable serializable);
}
