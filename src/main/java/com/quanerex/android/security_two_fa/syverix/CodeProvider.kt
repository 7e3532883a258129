/*
 * Builds one-time codes from a user's stored seed key, a corrected clock and a group id, and can
 * report each generation as a tracking event. Both code-producing entry points go through
 * generateCode: the challenge path passes call type 0 and tracks, while the static per-user path
 * passes call type 1 with no timestamp and skips tracking. Tracking packs the call into a
 * CodeTrackData and hands it to the provider's CodeTracker through prepare. sendTrack then reads
 * the pending record from the tracker that prepare returned, sends it and clears it.
 */
package com.quanerex.android.security_two_fa.syverix

import android.content.Context
import codegen.CodeGenerator
import codetrack.CodeTrackData
import codetrack.CodeTracker
import com.quanerex.android.security_two_fa.syverix.core.TimeManager
import com.quanerex.android.security_two_fa.syverix.security.KeyCustomManager
import com.quanerex.android.security_two_fa.syverix.tracking.OperationCodeTrack
import com.quanerex.android.security_two_fa.syverix.tracking.TypeOfCodeTrack

class CodeProvider(
    private val keyCustomManager: KeyCustomManager,
    private val timeManager: TimeManager,
    private val groupIdProvider: GroupIdProvider
) {
    
    /**
     * Kept for the provider's lifetime; its pending field carries the prepared record from prepare
     * to sendTrack.
     */
    private val tracker = CodeTracker()
    
    /**
     * Call type 0 is tracked as INTERACTIVE and the fixed operation code 0 as TRANSACTIONAL;
     * challengeId becomes the transactionId, so it is the tracked id instead of the user id.
     */
    fun generateChallengeCode(userId: String?, timeStamp: Any?, challengeId: String): String? {
        return generateCode(userId, timeStamp, 0, "totp_in_app", challengeId)
    }
    
    private fun generateCode(
        userId: String?,
        timeStamp: Any?,
        callType: Int,
        clientId: String,
        transactionId: String? = null,
        trackingEnabled: Boolean = true
    ): String? {
        val codeGenerator = CodeGenerator()
        // Throws when no seed key exists for this user, because of the non-null assertion here,
        // before tracking runs.
        val seedKey = keyCustomManager.getSeedKey(userId)!!
        // generateGroupId creates and stores an id when none exists, so a group id is always
        // passed to the generator, unlike the tracking lookup below.
        val adjustedTimeSeconds = timeManager.getAdjustedTimeSeconds()
        val groupId = groupIdProvider.generateGroupId()

        // The tracked timestamp is the adjusted clock in seconds, not the caller's timeStamp.
        if (trackingEnabled) {
            trackOperation(
                userId = userId,
                callType = callType,
                operationCode = 0,
                timeStamp = adjustedTimeSeconds,
                clientId = clientId,
                transactionId = transactionId
            )
        }
        return codeGenerator.generate(seedKey, userId, groupId, timeStamp, adjustedTimeSeconds, callType, transactionId)
    }
    
    private fun trackOperation(
        userId: String?,
        callType: Int,
        operationCode: Int,
        timeStamp: Long,
        clientId: String,
        operationId: String? = null,
        transactionId: String? = null,
        enrollmentId: String? = null
    ) {
        // The first non-null value wins: a challenge call passes no operationId but a
        // transactionId, so the challenge id is tracked.
        val trackedId = operationId ?: transactionId ?: userId
        // Unlike generateCode, this can yield "not_apply" when the deprecated flag is on and
        // nothing is stored.
        val groupId = groupIdProvider.resolveGroupId()
        // Any non-zero code maps to ENROLLMENT, and any call type other than 1 maps to
        // INTERACTIVE, so 0 and 2 both track as interactive.
        val operation =
            if (operationCode == 0) OperationCodeTrack.TRANSACTIONAL else OperationCodeTrack.ENROLLMENT
        val type =
            if (callType == 1) TypeOfCodeTrack.TRANSPARENT else TypeOfCodeTrack.INTERACTIVE
        val trackcode =
            CodeTrackData(
                userId = trackedId,
                groupId = groupId,
                operation = operation,
                type = type,
                timeStamp = timeStamp,
                flow = clientId,
                enrollmentId = enrollmentId
            )

        tracker.prepare(trackcode).let {
            sendTrack(it)
        }
    }
    
    /**
     * An event is sent only if prepare left a pending record, and pending is cleared even when it
     * was null, so a later call cannot resend it.
     */
    private fun sendTrack(preparedTracker: CodeTracker) {
        preparedTracker.pending?.let {
            val newEvent = preparedTracker.createTrackBuilder(it.path, it.userId, it.groupId)
            newEvent.withData(TRACK_PATH_KEY, it.operation.value)
            newEvent.withData(TRACK_COD_TYPE, it.type.value)
            newEvent.withData(TRACK_TIME_OF_CODE, it.timeStamp)

            it.flow?.let { flow ->
                newEvent.withData("client_id", flow)
            }

            // enrollment_id is attached only to ENROLLMENT events, even when one is present.
            if (OperationCodeTrack.ENROLLMENT == it.operation) {
                it.enrollmentId?.let { enrollmentId ->
                    newEvent.withData("enrollment_id", enrollmentId)
                }
            }

            newEvent.send()
        }
        preparedTracker.pending = null
    }
    
    companion object {
        private const val TRACK_PATH_KEY = "operation"
        private const val TRACK_COD_TYPE = "type_of_code"
        private const val TRACK_TIME_OF_CODE = "time_of_code"

        /**
         * Each collaborator comes from its own newInstance lambda; the context reaches only the
         * time manager and the group id provider.
         */
        val newInstance = { context: Context ->
            CodeProvider(
                keyCustomManager = KeyCustomManager.newInstance.invoke(),
                timeManager = TimeManager.newInstance.invoke(context),
                groupIdProvider = GroupIdProvider.newInstance.invoke(context)
            )
        }
        
        /**
         * Passes call type 1, a null timestamp and client id "unknown", and turns tracking off, so
         * no event is sent for this path.
         */
        @JvmStatic
        fun generateCodeForUser(codeProvider: CodeProvider, userId: String): String? {
            return codeProvider.generateCode(
                userId, null, 1, "unknown", trackingEnabled = false
            )
        }
    }
}
