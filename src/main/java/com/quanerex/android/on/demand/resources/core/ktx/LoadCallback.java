package com.quanerex.android.on.demand.resources.core.ktx;

/**
 * Extends {@link Callback}.
 */
public interface LoadCallback extends Callback<okio.Source> {
}
