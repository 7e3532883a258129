/*
 * Closed set of reauthentication outcomes that callers can match exhaustively with when. Most
 * cases carry nullable ids, tokens or responses, Cancelled is one shared object, and OtherCode
 * holds a bare integer code.
 */
package app.reauth.domain

import com.quanerex.android.security.native_reauth.domain.BlockResponse
import com.quanerex.android.security.native_reauth.domain.TransactionResponse
import com.quanerex.android.security.native_reauth.shared.domain.VerificationModel

sealed class ReauthResult2 {

    data class NoNeedReauth(val reauthId: String?, val reauthToken: String?) : ReauthResult2()

    data class NeedReauth(val reauthId: String?, val transactionResponse: TransactionResponse?) : ReauthResult2()

    data class Verification(
        val reauthId: String?,
        val reauthToken: String?,
        val verification: VerificationModel?
    ) : ReauthResult2()

    object Cancelled : ReauthResult2()

    data class OtherCode(
        val code: Int
    ) : ReauthResult2()

    /**
     * This class writes its methods by hand instead of being a data class. equals compares both
     * fields, while hashCode uses only reauthId, so equal objects still get equal hashes.
     */
    class RemoteTracesBlock(
        val blockResponse: BlockResponse?,
        val reauthId: String?,
    ) : ReauthResult2() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as RemoteTracesBlock
            if (blockResponse != other.blockResponse) return false
            if (reauthId != other.reauthId) return false
            return true
        }

        override fun hashCode(): Int {
            return reauthId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "RemoteTracesBlock(blockResponse=$blockResponse, reauthId=$reauthId)"
        }
    }
}
