/*
 * Performs the first save of an enrollment. It reads the local public key, fetches a server key
 * payload, and passes the payload with the local secret key to the cipher's encrypt. It then posts
 * the Base64 public key, the cipher output, a hash of the user id and the server's kid through the
 * repository. handleSaveResponse maps the HTTP response to a result, clearing the pending flag on
 * success and returning the secret key. A start event is tracked on each update, but the finish
 * event only when a response arrives. Exceptions other than cancellation become DEFAULT-type
 * errors.
 */
package com.quanerex.android.authentication_enrollment.usecase.strategy

import android.util.Base64
import app.hashing.AppHashProvider
import app.drarolio.DraroLioTracker
import app.drarolio.TrackableExceptionFactory
import result.EnrollmentResult
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentFailureType
import com.quanerex.android.commons.brivilix.TrackableException
import crypto.result.CryptoResult
import cryptography.CryptoDependencies
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

internal class UserEnrollmentSaveStrategy(
    val repository: EnrollmentRepository,
    val eventTracker: DraroLioTracker,
) : UpdateStrategy {
    private val keyStore = CryptoDependencies.getSecretKey()
    private val keyProvider = CryptoDependencies.getPublicKey()
    private val cipher = CryptoDependencies.getEncodeFromPublicKey()
    private val hasher = AppHashProvider()

    override suspend fun update(session: EnrollmentSession): EnrollmentResult {
        eventTracker.trackEnrollmentStart("save")
        return savePublicKey(session)
    }

    @Throws(TrackableException::class)
    private fun decryptPayload(fetchedPrivatePublicKey: String): String {
        // A missing secret key throws a TrackableException, which the catch in savePublicKey turns
        // into an error result.
        val secretKey = keyStore.getSecretKey().resultOrNull() as ByteArray?
            ?: throw TrackableExceptionFactory.create("Unable to get secret key for UserEnrollmentUseCase")

        // The server value is standard Base64. Malformed input makes decode throw
        // IllegalArgumentException, which savePublicKey also catches.
        val privateKeyBytes = Base64.decode(fetchedPrivatePublicKey, Base64.DEFAULT)
        val result = cipher.encrypt(secretKey, privateKeyBytes)

        // A cipher failure is rethrown with the failure's own message, so that message reaches the
        // caller's error result.
        return when (result) {
            is CryptoResult.Success -> (result.result as String).removeNewlines()
            is CryptoResult.Failure -> throw TrackableExceptionFactory.create(result.error.message)
        }
    }

    private fun encodeKey(keyBytes: ByteArray): String {
        val encoded = Base64.encodeToString(keyBytes, Base64.NO_WRAP)
        return encoded.removeNewlines()
    }

    fun handleSaveResponse(response: Response<*>): EnrollmentResult {
        // Finish is tracked with the success flag before mapping, so failed saves are recorded
        // too.
        eventTracker.trackEnrollmentFinish("save", response.isSuccessful)
        return when {
            response.isSuccessful -> {
                // Setting pending to false makes a later execute throw in selectStrategy instead
                // of saving again.
                repository.setEnrollmentPending(false)
                // The secret key is read again here. If it is missing, the result is a Success
                // carrying null.
                val secretKey = keyStore.getSecretKey().resultOrNull()
                EnrollmentResult.Success(secretKey as ByteArray?)
            }

            // Only status 400 maps to ENROLL_SERVICE. For example, 401 or 500 fall through to
            // DEFAULT.
            isBadRequest(response.code()) ->
                EnrollmentError(
                    appendMessage("An Error occurred when save public key in server", response.message()),
                    EnrollmentFailureType.ENROLL_SERVICE,
                ).toResult()

            else ->
                EnrollmentError(
                    appendMessage("An Error occurred when save public key in server", response.message()),
                    EnrollmentFailureType.DEFAULT,
                ).toResult()
        }
    }

    private fun isBadRequest(statusCode: Int): Boolean = statusCode == HTTP_BAD_REQUEST

    internal suspend fun savePublicKey(session: EnrollmentSession): EnrollmentResult =
        try {
            val keyResult = keyProvider.getPublicKey()
            val keyBytes = keyResult.resultOrNull()
                ?: throw TrackableExceptionFactory.create("Unable to get public key for UserEnrollmentUseCase")

            val serverResponse = repository.fetchPublicKey()
            // The server's getPublicKey value is the payload passed to the cipher, and its output
            // is sent as the secret-key argument.
            val secretKey = decryptPayload(serverResponse.getPublicKey())
            val publicKeyB64 = encodeKey(keyBytes as ByteArray)

            val fetchedDeviceId = hasher.hash(session.userId)

            // The server's kid is sent back with the save, tying the request to the fetched key.
            val fetchedVersion = serverResponse.getKid()

            val saveResponse =
                repository.savePublicKey(
                    session,
                    fetchedDeviceId,
                    publicKeyB64,
                    "access_token",
                    secretKey,
                    "auth",
                    fetchedVersion,
                )

            handleSaveResponse(saveResponse)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            EnrollmentError(
                appendMessage("Unable to save public key in server", e.message),
                EnrollmentFailureType.DEFAULT,
            ).toResult()
        }

    companion object {
        private const val HTTP_BAD_REQUEST = 400
    }
}
