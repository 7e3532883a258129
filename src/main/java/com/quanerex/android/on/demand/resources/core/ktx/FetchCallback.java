package com.quanerex.android.on.demand.resources.core.ktx;

/**
 * Extends {@link Callback}.
 */
public interface FetchCallback extends Callback<String> {
}
