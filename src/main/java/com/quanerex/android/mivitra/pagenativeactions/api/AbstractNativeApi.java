package com.quanerex.android.mivitra.pagenativeactions.api;

/**
 * Abstract basis for the NativeApi calls from the web to the native side.
 */
public abstract class AbstractNativeApi {
}
