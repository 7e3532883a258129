package com.quanerex.android.data_dispatcher.core.main;

/**
 * Thread modes in which subscribers can be notified.
 */
public enum ThreadMode {

    PostThread,
    MainThread,
    MainOrdered,
    BackgroundThread,
    Async
}
