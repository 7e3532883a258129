package com.quanerex.android.mivitra.pagenativeactions.utils;

/**
 * Generic callback structure for WebKit actions.
 */
public interface NativeCallback {
    /**
     * Receives one serialized message.
     */
    void onMessage(String serializedMsg);

    /**
     * Signals that no more messages follow.
     */
    void onComplete();
}
