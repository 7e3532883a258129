/*
 * Hands one value from a sender to a receiver over a rendezvous channel. send suspends until the
 * value is taken, then cancels the channel. receive returns null instead of throwing once the
 * channel is closed or cancelled.
 */
package com.quanerex.android.mivitra.utils.coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException

internal class SingleChannel {

    private val channel = Channel<Any?>()

    fun close() {
        channel.close()
    }

    suspend fun receive(): Any? {
        return try {
            channel.receive()
        } catch (ignored: ClosedReceiveChannelException) {
            null
        } catch (ignored: CancellationException) {
            null
        }
    }

    // Delivers a single value, then cancels the channel.
    suspend fun send(data: Any?) {
        channel.send(data)
        channel.cancel()
    }
}
