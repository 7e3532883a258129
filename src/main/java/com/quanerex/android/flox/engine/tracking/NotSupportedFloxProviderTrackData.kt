/*
 * Minimal Serializable track data whose type is a constant empty string.
 */
package com.quanerex.android.flox.engine.tracking

import java.io.Serializable

internal class NotSupportedFloxProviderTrackData : FloxTrack.TrackData, Serializable {
    override fun getType(): String = ""
}
