/*
 * Enumerates four prefetch process states; declaration order fixes each constant's ordinal.
 */
package com.quanerex.android.mivitra.component.prefetch.storage.model

internal enum class PrefetchProcessState {
    NOT_STARTED,
    IN_PROCESS,
    COMPLETED,
    ACTIVE
}
