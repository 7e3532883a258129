/*
 * Wraps a ResourceIdentifierCallback, passing i, or a.toString() when i is null, to
 * resolveIdentifier.
 */
package com.bitmovin.player.core.offlinesupport

import androidx.media3.datasource.i_2
import com.bitmovin.player.api.offline.ResourceIdentifierCallback

internal fun createIdentifierResolver(callback: ResourceIdentifierCallback):
    (i_2) -> String {
    return { it: i_2 ->
        (it.i ?: it.a.toString())
            .let { identifier -> callback.resolveIdentifier(identifier) }
    }
}
