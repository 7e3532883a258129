/*
 * Turns re-authentication outcomes into a ReauthenticationModel and hands it to the
 * ReauthResultReceiver found for the context, or asks that receiver to dismiss. Client-side
 * results are forwarded only when complete, while server-side results go through as they are.
 */
package app.reauth2

import android.content.Context
import app.reauth.ReauthResultReceiver
import com.quanerex.android.reauth_native_adapter.reauth_adapter.data.model.ReauthenticationModel
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security.native_reauth.serverside.domain.model.ReauthServerSideResult

/**
 * Notifies re-authentication results to the registered result receiver.
 */
class ReauthNotifier(private val context: Context) {

    fun onReauthResult(reauthResult: ReauthResult) {
        val reauthToken = reauthResult.reauthToken
        val reauthId = reauthResult.reauthId
        val operationId = reauthResult.operationId
        // If the token, id or operation id is null, the result is dropped and no receiver is
        // called, so a partial result never reaches it.
        if (reauthToken != null &&
            reauthId != null &&
            operationId != null
        ) {
            val model = ReauthenticationModel(
                reauthToken = reauthToken,
                reauthId = reauthId,
                operationId = operationId
            )

            // When no receiver is found for the context, the model is discarded without error, and
            // the other two methods behave the same way.
            ReauthResultReceiver.find(context)?.sendResult(model)
        }
    }

    fun onServerSideResult(reauthResult: ReauthServerSideResult) {
        val model = ReauthenticationModel(
            reauthToken = reauthResult.reauthToken,
            reauthId = reauthResult.reauthId,
            operationId = reauthResult.operationId
        )

        ReauthResultReceiver.find(context)?.sendResult(model)
    }

    fun dismiss() {
        ReauthResultReceiver.find(context)?.dismiss()
    }
}
