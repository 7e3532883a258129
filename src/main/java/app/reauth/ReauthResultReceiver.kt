package app.reauth

import android.content.Context
import com.quanerex.android.reauth_native_adapter.reauth_adapter.data.model.ReauthenticationModel

/**
 * Receives the outcome of a re-authentication that the host app asked for: the host's
 * application (or the calling screen itself) implements it.
 */
interface ReauthResultReceiver {
    fun sendResult(model: ReauthenticationModel)

    fun dismiss()

    companion object {
        @JvmStatic
        fun find(context: Context): ReauthResultReceiver? =
            context as? ReauthResultReceiver ?: context.applicationContext as? ReauthResultReceiver
    }
}
