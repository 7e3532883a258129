package com.quanerex.android.commons.data.dispatcher;

/**
 * An enumeration of ThreadModes
 */
public enum ThreadMode {
    /**
     * Runs on whatever thread makes the call.
     */
    CALLER,
    MAIN,
    BACKGROUND
}
