package com.quanerex.android.mivitra.pagenativeactions.api;

import app.callback.UnaryFunction;

/**
 * A listener interface for receiving information about a native action result.
 */
public interface NativeResultListener {
    /**
     * This function receives the result of a native action success call.
     *
     * @param callback Callback with the complement of the call.
     */
    void onResult(UnaryFunction callback);
}
