/*
 * String key-value store contract with blocking put and get, plus Kotlin coroutine-style async
 * variants that take a Continuation.
 */
package com.quanerex.android.devices_sdk.devices.storage.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Storage {
    void put(String value, String key);

    String get(String key);

    Object getAsync(String key, Continuation<? super String> coroutine);

    Object putAsync(String key, String value, Continuation<? super Unit> coroutine);
}
