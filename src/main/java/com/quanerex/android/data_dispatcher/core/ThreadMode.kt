package com.quanerex.android.data_dispatcher.core

/**
 * Thread in which a subscriber is run.
 */
enum class ThreadMode {
    /**
     * The method will be run in the same thread in which the data was published.
     */
    CALLER,

    /**
     * The method will be run in the main thread.
     */
    MAIN,

    /**
     * The method will be run in a background thread.
     */
    BACKGROUND
}
