/*
 * Satisfies HeaderCallback where one is required but headers need no handling.
 */
package com.quanerex.android.flox.engine

import com.quanerex.android.flox.engine.flox_models.StandardHeader

internal class NoOpHeaderListener : HeaderCallback {

    override fun onHeader(standardHeader: StandardHeader) {
        // Intentionally ignores the header.
    }
}
