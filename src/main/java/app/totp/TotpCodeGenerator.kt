/*
 * Produces signed codes for user, transaction and challenge operations from a per-account seed in
 * the key store, the synced server time and the group id. Each path reads the server time once and
 * uses it both as the tracked time and as the signing epoch. Tracking builds a CodeTrack, takes
 * its group id from the deprecation-aware lookup and sends it through the tracker. Signing hands
 * all values to RequestSigner with platform id "mp".
 */
package app.totp

import android.content.Context
import app.totp2.OtpTimeSync
import app.signing.KeyStoreSeedStore
import app.signing.RequestSigner
import app.typed.BaseTracker
import com.quanerex.android.security_two_fa.syverix.tracking.OperationCodeTrack
import com.quanerex.android.security_two_fa.syverix.tracking.TypeOfCodeTrack
import twofa.tracking.CodeTrack
import twofa.tracking.CodeTrackTracker

class TotpCodeGenerator(
    private val keyCustomManager: KeyStoreSeedStore,
    private val timeManager: OtpTimeSync,
    private val groupIdProvider: GroupIdProvider,
    private val trackBuilder: BaseTracker = CodeTrackTracker(),
) {
    companion object {
        private const val TOTP_CODE_GROUP_ID_USAGE = "totp_in_app"
        private const val TOTP_USER_CODE_GROUP_ID_UNKNOWN_USAGE = "unknown"

        val factory: (Context) -> TotpCodeGenerator = { create(it) }

        fun create(context: Context): TotpCodeGenerator =
            TotpCodeGenerator(
                keyCustomManager = KeyStoreSeedStore.factory(),
                timeManager = OtpTimeSync.factory(context),
                groupIdProvider = GroupIdProvider.factory(context),
            )
    }

    /**
     * Shared path for user and challenge codes. code is both the signature version and the tracked
     * type-of-code index. endpoint is the tracked operation index, and tracksCodeType is both the
     * tracked challenge id and the public key id prefix. getOrCreateGroupId runs before tracking
     * and saves a new id first, so the later applicable lookup reads a stored id.
     */
    @Suppress("LongParameterList")
    private fun generateTotp(
        account: String,
        context: Any?,
        code: Int,
        endpoint: Int,
        usage: String?,
        tracksCodeType: String? = null,
        shouldTrack: Boolean = true,
    ): String {
        val requestSigner = RequestSigner()
        // A missing seed for the account throws here, before the code is tracked.
        val key = keyCustomManager.getSeedKey(account)!!
        val timestamp = timeManager.getCurrentServerTime()
        val groupId = groupIdProvider.getOrCreateGroupId()
        if (shouldTrack) {
            trackOperation(
                account = account,
                endpoint = endpoint,
                code = code,
                timestamp = timestamp,
                usage = usage,
                challengeId = tracksCodeType,
            )
        }
        return requestSigner.sign(
            secretKey = key,
            subject = account,
            groupId = groupId,
            platformId = "mp",
            body = context,
            epoch = timestamp,
            signatureVersion = code,
            publicKeyIdPrefix = tracksCodeType,
        )
    }

    /**
     * Signs with version 1 and tracks operation index 0 with no challenge id, so the tracked
     * identifier falls back to the user id. usage defaults to "unknown", and shouldTrack can turn
     * tracking off.
     */
    fun generateUserCode(
        userId: String,
        context: Any? = null,
        usage: String? = TOTP_USER_CODE_GROUP_ID_UNKNOWN_USAGE,
        shouldTrack: Boolean = true,
    ): String {
        return generateTotp(
            account = userId,
            context = context,
            code = 1,
            endpoint = 0,
            usage = usage,
            shouldTrack = shouldTrack,
        )
    }

    /**
     * Looks up the seed by userId but signs over subject, always tracks, and passes the enrollment
     * id and half the transaction id to tracking.
     */
    fun generateTransactionCode(
        transactionId: String,
        enrollmentId: String,
        subject: String,
        userId: String,
        context: Any? = null,
    ): String {
        val requestSigner = RequestSigner()
        val key = keyCustomManager.getSeedKey(userId)!!
        val timestamp = timeManager.getCurrentServerTime()
        val groupId = groupIdProvider.getOrCreateGroupId()
        // Only the first half of the transaction id is tracked.
        val safeTransactionId = transactionId.take(transactionId.length / 2)

        trackOperation(
            account = subject,
            endpoint = 1,
            code = 1,
            timestamp = timestamp,
            usage = TOTP_CODE_GROUP_ID_USAGE,
            initialValue = safeTransactionId,
            userUniqueId = enrollmentId,
        )

        return requestSigner.sign(
            secretKey = key,
            subject = subject,
            groupId = groupId,
            platformId = "mp",
            body = context,
            epoch = timestamp,
            signatureVersion = 1,
        )
    }

    /**
     * Signs with version 0 and uses the challenge id as the public key id prefix. In tracking, the
     * challenge id takes precedence over the subject.
     */
    fun generateSyveRix(
        subject: String,
        context: Any?,
        challengeId: String,
    ): String =
        generateTotp(
            account = subject,
            context = context,
            code = 0,
            endpoint = 0,
            usage = TOTP_CODE_GROUP_ID_USAGE,
            tracksCodeType = challengeId,
        )

    @Suppress("LongParameterList")
    fun trackOperation(
        account: String,
        code: Int,
        endpoint: Int,
        timestamp: Long,
        usage: String?,
        initialValue: String? = null,
        challengeId: String? = null,
        userUniqueId: String? = null,
    ) {
        // The tracked identifier is the first non-null of initialValue, challengeId and account.
        // The cast below requires the transformed tracker to be a CodeTrackTracker and throws
        // ClassCastException otherwise.
        val track =
            CodeTrack(
                initialValue
                    ?: challengeId
                    ?: account,
                groupId = groupIdProvider.resolveApplicableGroupId(),
                operation = OperationCodeTrack.fromIndex(endpoint),
                typeOfCode = TypeOfCodeTrack.fromIndex(code),
                timeOfCode = timestamp,
                clientId = usage,
                enrollmentId = userUniqueId,
            )
        (trackBuilder.transform(track) as CodeTrackTracker).send()
    }
}
