package reauth.usecase

import com.quanerex.android.security.native_reauth.serverside.domain.model.ReauthServerSideResult
import com.quanerex.android.security.native_reauth.serverside.domain.model.ResponseNoNeedReauth

/**
 * Turns the server's answer that no challenge is needed into the operation's re-authentication
 * result (its id and token).
 */
class ProcessReauthTokenUseCase {
    fun process(response: ResponseNoNeedReauth, operationId: String): ReauthServerSideResult =
        ReauthServerSideResult(
            reauthId = response.reauthId,
            reauthToken = response.reauthToken,
            operationId = operationId,
        )
}
