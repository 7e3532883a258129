/*
 * Contract for turning any object into JSON text and back into a given class.
 */
package com.quanerex.android.request_watcher.core.data.database;

public interface JsonConverter2 {
    String toJson(Object obj);
    <T> T fromJson(String data, Class<T> classOfT);
}
