/*
 * Holds an ad view group and reports each reassignment, even to the same group, to an optional
 * listener with the old and new values.
 */
package com.bitmovin.player.core.ads2

import android.view.ViewGroup
import kotlin.properties.Delegates

internal class AdViewGroupHolder(viewGroup: ViewGroup?) {
    var viewGroupListener: ((ViewGroup?, ViewGroup?) -> Unit)? = null

    var viewGroup by Delegates.observable(viewGroup) { _, old, new ->
        viewGroupListener?.invoke(old, new)
    }
}
