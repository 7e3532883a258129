package com.quanerex.android.mplay_tv.app.feature.cast

import com.google.android.gms.cast.tv.SenderInfo

/**
 * What the cast receiver reports to its collectors: a sender connected or left, or a sender asked
 * the application to stop.
 */
sealed class CastEvent {
    data class SenderConnected(val senderInfo: SenderInfo) : CastEvent()
    object SenderDisconnected : CastEvent()
    object StopApplication : CastEvent()
}
