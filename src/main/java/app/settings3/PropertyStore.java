package app.settings3;

import app.store.ValueStore;

/**
 * Writable store adding setters to the read side of ValueStore.
 */
public interface PropertyStore extends ValueStore {
    void setValue(String key, Object value);

    void setFlag(String key, boolean value);
}
