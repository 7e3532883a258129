/*
 * Wraps NotSupportedFloxProviderTrackData in a FloxTrack keyed by a fixed provider string.
 */
package com.quanerex.android.flox.engine.tracking

internal class NotSupportedFloxProviderTrack(data: NotSupportedFloxProviderTrackData) :
    FloxTrack<NotSupportedFloxProviderTrackData>("google_analytics", data)
