/*
 * Key-value configuration store with typed getters that each take a fallback, plus put and remove.
 * The nested helpers stand in for an omitted default argument, where one bit in mask swaps the
 * caller's default for a fixed one before reading.
 */
package app.monitoring4;

public abstract interface RemoteConfig {
    public abstract java.lang.String getString(java.lang.String key, java.lang.String defaultValue);
    
    public abstract void remove(java.lang.String key);
    
    public abstract boolean getBoolean(java.lang.String key, boolean defaultValue);
    
    public abstract long getLong(java.lang.String key, long defaultValue);
    
    public abstract void put(java.lang.String key, java.lang.Object value);
    
    public static abstract class RemoteConfigDefaults {
        // Bit 2 of the mask means the default value was omitted
        public static long getLongWithDefault(RemoteConfig config, java.lang.String key, long defaultValue, int mask, java.lang.Object marker) {
            // Any non-null marker is rejected with UnsupportedOperationException before the store
            // is read.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLong");
            }
            // For example, mask 2 or 3 reads with 0L as the fallback, while mask 0 or 1 reads with
            // the given defaultValue.
            return config.getLong(key, (mask & 2) != 0 ? 0L : defaultValue);
        }
        
        public static java.lang.String getStringWithDefault(RemoteConfig config, java.lang.String key, java.lang.String defaultValue, int mask, java.lang.Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getString");
            }
            // With that bit set, null becomes the fallback, so the result may be null when the key
            // is absent.
            return config.getString(key, (mask & 2) != 0 ? null : defaultValue);
        }
    }
}
