package com.quanerex.android.flox.engine.performers;

/**
 * Signals that a performer has finished handling its event.
 */
public interface CompletionCallback {

    /**
     * Callback on event completed.
     */
    void onComplete();
}
