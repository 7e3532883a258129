/*
 * Creates an instance through a class's no-argument constructor. A reflective failure is first
 * logged with its cause and then raised as an IllegalArgumentException that names the class.
 */
package com.quanerex.android.flox.utils;

import android.util.Log;

public abstract class ReflectionUtils {
    public static Object newInstance(final Class clazz) {
        try {
            return clazz.newInstance();
        }
        catch (InstantiationException ex) {
            Log.e("ReflectionUtils", "The class could not be instantiated. Make sure the registered class is not a an Abstract Class or an Interface.", ex);
        }
        catch (IllegalAccessException ex) {
            Log.e("ReflectionUtils", "The constructor of the class is not accessible", ex);
        }
        // Reached only after one of the two catch blocks has run. Any other exception from
        // newInstance passes to the caller unchanged.
        final StringBuilder sb = new StringBuilder();
        sb.append("Class ");
        sb.append(clazz.getName());
        sb.append(" could not be instantiated, check logs.");
        throw new IllegalArgumentException(sb.toString());
    }
}
