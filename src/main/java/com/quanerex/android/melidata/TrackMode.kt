/*
 * Names how a track is sent; toString gives the lowercase name, so DEFERRED prints "deferred".
 */
package com.quanerex.android.melidata

import com.quanerex.android.commons.serialization.annotations.Model
import java.util.Locale

@Model
enum class TrackMode {
    NORMAL,
    DEFERRED,
    RELOAD;

    private val mName: String = name.lowercase(Locale.getDefault())
    override fun toString(): String {
        return mName
    }
}
