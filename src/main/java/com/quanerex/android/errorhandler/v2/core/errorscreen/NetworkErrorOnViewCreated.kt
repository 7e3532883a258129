package com.quanerex.android.errorhandler.v2.core.errorscreen

/**
 * View-created callback of the network error screen; it does nothing.
 */
internal object NetworkErrorOnViewCreated : () -> Unit {
    /**
     * Does nothing, so the network screen records no view event.
     */
    override fun invoke() {
        /* intentionally empty */
    }
}
