package com.quanerex.android.flox.utils;

import android.util.Log;

import java.util.Map;
import java.util.Set;

public abstract class ComponentPropertyLogger {
    public static boolean enabled;
    
    public static void logProperties(String s, Map map) {
        if (ComponentPropertyLogger.enabled) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object value = entry.getValue();
                final StringBuilder sb = new StringBuilder();
                sb.append(s);
                sb.append(" - ");
                sb.append((String)entry.getKey());
                sb.append(": ");
                sb.append(value);
                Log.d("ComponentPropertyLogger", sb.toString());
            }
        }
    }
    
    public static void logProperty(String s, String s2, Object o) {
        if (ComponentPropertyLogger.enabled) {
            final StringBuilder sb = new StringBuilder();
            sb.append(s);
            sb.append(" - ");
            sb.append(s2);
            sb.append(": ");
            sb.append(o);
            Log.d("ComponentPropertyLogger", sb.toString());
        }
    }
}
