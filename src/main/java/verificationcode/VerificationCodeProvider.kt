package verificationcode

import android.content.Context
import app.totp.TotpCodeGenerator
import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext
import user.UserIdProvider

/**
 * The signed-in user's one-time code for a QR challenge and its context, or null when no one is
 * signed in or no code can be made. Written from its caller (QrValidationUseCase).
 */
class VerificationCodeProvider(private val userIdProvider: UserIdProvider = UserIdProvider()) {

    fun getVerificationCode(context: Context, qrCode: String, conformityContext: ConformityContext): String? {
        val userId = userIdProvider.getUserId() ?: return null
        return runCatching {
            TotpCodeGenerator.factory(context).generateSyveRix(userId, conformityContext, qrCode)
        }.getOrNull()
    }
}
