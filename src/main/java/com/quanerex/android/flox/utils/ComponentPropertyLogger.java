/*
 * Writes debug log lines shaped "component - property: value" under the tag
 * "ComponentPropertyLogger", either for one property or for every entry of a map. Nothing is
 * logged unless the shared static enabled flag has been set, and that flag starts false.
 */
package com.quanerex.android.flox.utils;

import android.util.Log;

import java.util.Map;
import java.util.Set;

public abstract class ComponentPropertyLogger {
    /**
     * Global switch read by both methods on every call. It is neither volatile nor guarded by a
     * lock.
     */
    public static boolean enabled;
    
    public static void logProperties(String component, Map properties) {
        if (ComponentPropertyLogger.enabled) {
            for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                Object value = entry.getValue();
                final StringBuilder sb = new StringBuilder();
                sb.append(component);
                sb.append(" - ");
                // The cast requires every map key to be a String; any other key type throws
                // ClassCastException. Null values are printed as "null".
                sb.append((String)entry.getKey());
                sb.append(": ");
                sb.append(value);
                Log.d("ComponentPropertyLogger", sb.toString());
            }
        }
    }
    
    public static void logProperty(String component, String property, Object value) {
        if (ComponentPropertyLogger.enabled) {
            final StringBuilder sb = new StringBuilder();
            sb.append(component);
            sb.append(" - ");
            sb.append(property);
            sb.append(": ");
            sb.append(value);
            Log.d("ComponentPropertyLogger", sb.toString());
        }
    }
}
