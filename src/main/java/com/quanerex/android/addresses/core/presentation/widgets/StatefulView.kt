/*
 * Lets a view save and restore its own Parcelable state in a Bundle, keyed by its String tag. A
 * view whose tag is not a String is skipped on both save and load.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.os.Bundle
import android.os.Parcelable

interface StatefulView {
    fun getTag(): Any?
    fun getState(): Parcelable

    /**
     * Restores only when the bundle holds a parcelable under the tag. A missing entry leaves the
     * view unchanged.
     */
    fun loadState(savedInstanceState: Bundle) {
        viewTag?.let {
            savedInstanceState.getParcelable<Parcelable>(it)?.let { parcelable ->
                restoreState(parcelable)
            }
        }
    }

    fun saveState(outState: Bundle) {
        viewTag?.let { outState.putParcelable(it, getState()) }
    }

    fun restoreState(savedState: Parcelable)

    // The view's tag is used as the bundle key for its state
    private val viewTag: String?
        get() = getTag() as? String
}
