package app.bridge.storage;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Persists serializable values grouped by a namespace string; each value is saved under a key
 * inside that namespace.
 */
public interface StorageBridge {
    void save(String namespace, String key, Serializable value);
    Map query(String namespace, List keys);
    Map load(String namespace);
}
