/*
 * Gets Play Integrity tokens through one shared instance, choosing between the standard flow and
 * the classic flow. The standard flow needs a token provider prepared once; the classic flow needs
 * none. Callers run prepareIntegrity first; if the standard provider was never prepared, or a
 * strong challenge skipped it, requestToken uses the classic flow for every type. Each successful
 * response is kept in a map keyed by its nonce, so getClassicToken and getStandardToken can read
 * it later, and removeTokens drops both entries. Task callbacks are bridged into suspend functions
 * that resume once with a token string or a PlayIntegrityException.
 */
package playintegrity.attestation

import app.attestation2.PlayIntegrityConfig
import attestation2.PlayIntegrityRequest
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.google.android.play.core.integrity.StandardIntegrityManager.PrepareIntegrityTokenRequest
import com.google.android.play.core.integrity.model.StandardIntegrityVerdictOptOut
import com.quanerex.android.security.attestation.commons.AttestationClientFactory
import com.quanerex.android.security.attestation.exception.PlayIntegrityException
import com.quanerex.android.security.attestation.exception.PlayIntegrityNotPrepareException
import com.quanerex.android.security.attestation.exception.PlayIntegrityPrepareException
import com.quanerex.android.security.attestation.playIntegrity.model.TokenPIType
import com.quanerex.android.security.attestation.playIntegrity.utils.Verification
import android.content.Context
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PlayIntegrityManager {

    /**
     * Stays null until a standard preparation succeeds; the shown code never clears it, so once it
     * is set every later prepare call returns true at once.
     */
    private var integrityTokenProvider: StandardIntegrityManager.StandardIntegrityTokenProvider? =
        null

    private val integrityManagerProvider = AttestationClientFactory()

    /**
     * Filled only after a standard request succeeds; entries live until removeTokens is called
     * with the same nonce.
     */
    private val standardTokens =
        mutableMapOf<String, StandardIntegrityManager.StandardIntegrityToken>()

    private val classicTokens =
        mutableMapOf<String, IntegrityTokenResponse>()

    companion object {
        @Volatile
        private var instance: PlayIntegrityManager? = null

        fun getInstance(): PlayIntegrityManager {
            // Volatile makes a finished instance visible to other threads; the second null check
            // inside the lock stops two threads that both saw null from each building one.
            return instance ?: synchronized(this) {
                instance ?: PlayIntegrityManager().also { instance = it }
            }
        }
    }

    /**
     * Remove tokens from cache
     *
     * @param nonce: Nonce
     */
    fun removeTokens(nonce: String) {
        // Clears the nonce from both maps because it may sit in either; an absent key is ignored.
        standardTokens.remove(nonce)
        classicTokens.remove(nonce)
    }

    /**
     * Get classic token
     *
     * @param nonce: Nonce
     * @return IntegrityTokenResponse
     */
    fun getClassicToken(nonce: String) =
        classicTokens[nonce]

    /**
     * Get standard token
     *
     * @param nonce: Nonce
     * @return StandardIntegrityToken
     */
    fun getStandardToken(nonce: String) =
        standardTokens[nonce]

    /**
     * Prepare integrity token
     *
     * @param context App context
     * @param isStrongChallenge if the token will be used for a strong verification
     * @return Is integrity prepared (true)
     */
    suspend fun prepareIntegrity(
        context: Context,
        isStrongChallenge: Boolean? = false
    ): Boolean = suspendCoroutine { continuation ->

        // A strong challenge skips the standard provider, so classic tokens are used
        if (isStrongChallenge != true && integrityTokenProvider == null) {

            // Only reached when no strong challenge was asked for and nothing is prepared yet;
            // otherwise the else branch resumes true without any service call.
            val requestStandard = integrityManagerProvider.createStandardClient(context)
                .prepareIntegrityToken(
                    PrepareIntegrityTokenRequest.builder()
                        .setCloudProjectNumber(PlayIntegrityConfig.PLAY_INTEGRITY_CLOUD_PROJECT.toLong())
                        .build()
                )

            requestStandard.addOnSuccessListener { tokenPrepared ->
                integrityTokenProvider = tokenPrepared
                continuation.resume(true)
            }

            // The provider stays null, so a later call tries preparation again, and until then
            // requestToken uses the classic flow.
            requestStandard.addOnFailureListener {
                continuation.resumeWithException(PlayIntegrityPrepareException(it))
            }

        } else
            continuation.resume(true)

    }

    /**
     * Request integrity token
     *
     * @param request:Request params
     * @param context: App context
     */
    suspend fun requestToken(
        request: PlayIntegrityRequest,
        context: Context
    ): String {
        // With no prepared provider, even a STANDARD request is served by the classic flow.
        if (integrityTokenProvider == null)
            return requestClassicToken(context, request.nonce)

        return when (request.type) {
            TokenPIType.STANDARD -> {
                requestStandardToken(request.nonce, request.featuresEnable)
            }

            else -> {
                requestClassicToken(context, request.nonce)
            }
        }
    }

    /**
     * Builds a new classic client from the application context on each call and sends the nonce as
     * given.
     */
    private suspend fun requestClassicToken(
        context: Context,
        nonce: String
    ): String =
        suspendCoroutine { continuation ->
            integrityManagerProvider.createClient(context.applicationContext)
                .requestIntegrityToken(
                    IntegrityTokenRequest.builder()
                        .setNonce(nonce)
                        .build()
                ).apply {
                    // The full response is cached before resuming, so getClassicToken can return
                    // it as soon as the caller gets the string.
                    addOnSuccessListener { token ->
                        try {
                            classicTokens[nonce] = token
                            continuation.resume(token.token())
                        } catch (exception: Exception) {
                            continuation.resumeWithException(PlayIntegrityException(exception))
                        }
                    }

                    addOnFailureListener { tokenError ->
                        try {
                            // An error that is already a PlayIntegrityException is passed on
                            // unchanged; any other error is wrapped.
                            continuation.resumeWithException(
                                tokenError as? PlayIntegrityException ?: PlayIntegrityException(
                                    tokenError
                                )
                            )
                        } catch (exception: Exception) {
                            continuation.resumeWithException(PlayIntegrityException(tokenError))
                        }
                    }
                }
        }

    /**
     * Fails with PlayIntegrityNotPrepareException when the provider is null; otherwise the nonce
     * becomes the request hash.
     */
    private suspend fun requestStandardToken(
        nonce: String,
        featuresEnable: List<*>
    ): String = suspendCoroutine { continuation ->
        integrityTokenProvider?.also {
            val request = StandardIntegrityManager.StandardIntegrityTokenRequest
                .builder()
                .setRequestHash(nonce)
            // For example, an empty featuresEnable list lacks STRONG, so the app access risk
            // verdict is opted out; listing STRONG keeps that verdict.
            if (Verification.Level.STRONG !in featuresEnable) {
                request.setVerdictOptOut(setOf(StandardIntegrityVerdictOptOut.APP_ACCESS_RISK))
            }
            val requestToken = it.request(request.build())
            requestToken.addOnSuccessListener { token ->
                try {
                    // Cached under the nonce before the caller resumes, the same as in the classic
                    // flow.
                    standardTokens[nonce] = token
                    continuation.resume(token.token())
                } catch (exception: Exception) {
                    continuation.resumeWithException(PlayIntegrityException(exception))
                }
            }

            requestToken.addOnFailureListener { tokenError ->
                try {
                    continuation.resumeWithException(
                        tokenError as? PlayIntegrityException ?: PlayIntegrityException(
                            tokenError
                        )
                    )
                } catch (exception: Exception) {
                    continuation.resumeWithException(PlayIntegrityException(tokenError))
                }
            }

        } ?: continuation.resumeWithException(PlayIntegrityNotPrepareException())
    }


}
