/*
 * Single-method callback with no arguments or result, run through invoke.
 */
package com.quanerex.android.flox.engine.flox_models.error;

public interface ErrorCallback {

    void invoke();
}
