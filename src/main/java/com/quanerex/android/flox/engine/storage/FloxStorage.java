/*
 * Key-value store that is itself Serializable and keeps its entries in a ConcurrentHashMap. Every
 * write goes through put, where a null item removes the key. get reads through getTyped with
 * Serializable as the type and then casts the result to T.
 */
package com.quanerex.android.flox.engine.storage;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FloxStorage<T extends java.io.Serializable> implements java.io.Serializable {

    private static final long serialVersionUID = 8164779137214804898L;

    /**
     * ConcurrentHashMap rejects null keys and values, which is why put maps a null item to a
     * removal.
     */
    private final Map<String, java.io.Serializable> storage = new ConcurrentHashMap<>();

    public void putAll(final Map<String, ? extends T> newEntries) {
        this.putAllEntries(newEntries);
    }

    public T get(final String key) {
        // The cast to T is unchecked, so a value of the wrong type only fails where the caller
        // uses it.
        return (T) this.getTyped(key, java.io.Serializable.class);
    }

    public <E extends java.io.Serializable> E getTyped(final String key, final java.lang.Class<E> type) {
        // Class.cast returns null for a missing key and throws ClassCastException when the stored
        // value is not of the given type.
        return type.cast(this.storage.get(key));
    }

    public Map<String, java.io.Serializable> getStorage() {
        // Returns the live map itself, so changes made through it affect this storage.
        return this.storage;
    }

    public void replaceAll(final Map<String, ? extends T> newEntries) {
        // Clearing first drops keys that newEntries lacks. Example: replacing {a, b} with {b}
        // leaves only b.
        this.storage.clear();
        this.putAllEntries(newEntries);
    }

    /**
     * Stores a single item in the storage.
     *
     * @param key  The key of the item to be stored
     * @param item The item to be stored
     */
    public void put(String key, T item) {
        if (item == null) {
            this.storage.remove(key);
        } else {
            this.storage.put(key, item);
        }
    }

    /**
     * A null value in newEntries removes that key instead of storing it.
     */
    public final void putAllEntries(final Map<String, ? extends T> newEntries) {
        Set<? extends Map.Entry<String, ? extends T>> entries = newEntries.entrySet();

        for (Map.Entry<String, ? extends T> entry : entries) {
            this.put(entry.getKey(), entry.getValue());
        }
    }


}
