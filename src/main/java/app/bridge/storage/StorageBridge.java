/*
 * Keeps Serializable values under a namespace string. save writes one key, query reads the entries
 * picked by a list of alias mappings, and load returns every entry in a namespace as a map keyed
 * by string.
 */
package app.bridge.storage;

import com.quanerex.android.flox.engine.flox_models.forms.AliasMapping;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface StorageBridge {
    void save(String namespace, String key, Serializable value);
    Map<String, Serializable> query(String namespace, List<AliasMapping> keys);
    Map<String, Serializable> load(String namespace);
}
