/*
 * Holds SingleChannel entries by key; take removes and returns one, or null.
 */
package channels

import com.quanerex.android.mivitra.utils.coroutines.SingleChannel

internal class ChannelRegistry {
    val channels = linkedMapOf<String, SingleChannel>()

    fun take(index: String) = channels.remove(index)
}
