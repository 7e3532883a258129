package com.bitmovin.player.core.datasource

import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.upstream.BandwidthMeter

/**
 * BandwidthMeter that forwards transfer events to a separate [TransferListener].
 */
internal class BandwidthTrackingListener(
    private val bandwidthMeter: BandwidthMeter,
    private val transferListener: TransferListener,
) : BandwidthMeter by bandwidthMeter,
    TransferListener by transferListener
