/*
 * Callback interface whose only method, onDone, takes no arguments and returns nothing.
 */
package com.quanerex.android.login;

public interface LoginCallback {
    void onDone();
}
