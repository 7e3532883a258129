/*
 * Base receiver that records its own registration, so unregister reaches the platform only after a
 * register call, and only once per registration. register returns whatever registerReceiver
 * returns, which is a matching sticky intent if one exists.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import java.util.concurrent.atomic.AtomicBoolean

abstract class RegisteredBroadcastReceiver : BroadcastReceiver() {
    internal val registered = AtomicBoolean(false)

    fun register(context: Context, filter: IntentFilter): Intent? {
        val intent = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
            }
            else -> {
                context.registerReceiver(this, filter)
            }
        }
        // The flag is set only after registerReceiver returns; if that call throws, the receiver
        // stays marked unregistered.
        registered.set(true)
        return intent
    }


    fun unregister(context: Context) {
        // compareAndSet stops a second unregister, which would make the platform throw
        // IllegalArgumentException for a receiver that is not registered.
        if (registered.compareAndSet(true, false)) {
            context.unregisterReceiver(this)
        }
    }

    companion object
}
