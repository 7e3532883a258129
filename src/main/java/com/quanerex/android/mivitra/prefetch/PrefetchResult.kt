/*
 * Outcome of a prefetch request: an error message, or the reported state with its message by
 * default.
 */
package com.quanerex.android.mivitra.prefetch

import com.quanerex.android.mivitra.prefetch.model.PrefetchState

sealed class PrefetchResult {
    data class Error(val errorMessage: String?): PrefetchResult()

    data class Success(
        val state: PrefetchState,
        val message: String? = state.message
    ) : PrefetchResult()
}
