package app.auth.storage;

import java.util.Set;

public interface StringStore {

    // ---- Single string ----
    void putString2(String key, String value);

    String getString(String key);

    // ---- String set ----
    void putStringSet2(Set<String> value, String key);

    Set<String> getStringSet(String key);
}
