/*
 * Lets a BroadcastReceiver subclass register itself with a Context, passing RECEIVER_NOT_EXPORTED
 * from API O upward, and returns what registerReceiver returns: a matching sticky broadcast
 * Intent, or null.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Context.RECEIVER_NOT_EXPORTED
import android.content.Intent
import android.content.IntentFilter
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.Build.VERSION_CODES.S_V2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * BroadcastReceiver that registers itself.
 */
internal abstract class RegisteringReceiver : BroadcastReceiver() {
    /**
     * Becomes true only after registerReceiver returns; if that call throws, the flag keeps its
     * previous value.
     */
    private val registered = AtomicBoolean(false)

    internal fun register(
        context: Context,
        filter: IntentFilter,
    ): Intent? {
        val intent =
            when {
                SDK_INT >= S_V2 -> context.registerReceiver(this, filter, RECEIVER_NOT_EXPORTED)
                SDK_INT >= O -> context.registerReceiver(this, filter, RECEIVER_NOT_EXPORTED)
                else -> context.registerReceiver(this, filter)
            }
        registered.set(true)
        return intent
    }
}
