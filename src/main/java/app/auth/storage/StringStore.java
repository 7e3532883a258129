/*
 * Contract for storing and reading single strings and string sets by key; in both put methods the
 * value comes before the key.
 */
package app.auth.storage;

import java.util.Set;

public interface StringStore {

    // ---- Single string ----
    void putString(String value, String key);

    String getString(String key);

    // ---- String set ----
    void putStringSet(Set<String> value, String key);

    Set<String> getStringSet(String key);
}
