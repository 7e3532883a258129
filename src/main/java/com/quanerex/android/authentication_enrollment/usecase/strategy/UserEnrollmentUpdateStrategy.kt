/*
 * Sends the device's public key to the server again during enrollment and turns the outcome into
 * an enrollment result. update records a start event, then updatePublicKey reads the public and
 * secret keys from the crypto stores. It encodes the public key with the secret key, encodes the
 * user id and sends both through the repository. handleUpdateResponse records the finish event and
 * maps the HTTP response: success clears the pending flag, 404 clears stored user data and any
 * other code only fails.
 */
package com.quanerex.android.authentication_enrollment.usecase.strategy

import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentFailureType
import app.crypto.KeyEncodeUseCase
import cryptography.CryptoDependencies
import crypto.result.CryptoResult
import encoding.Encoder
import app.drarolio.DraroLioTracker
import app.tracking6.createTrackableException
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException
import result.EnrollmentResult as EnrollmentUpdateResult

internal class UserEnrollmentUpdateStrategy(
  val repository: EnrollmentRepository,
  val eventTracker: DraroLioTracker
) : UpdateStrategy {

  /**
   * The key stores and the cipher are fetched once, when the object is built, and reused for every
   * update.
   */
  private val secretKeyStore = CryptoDependencies.getSecretKey()

  private val publicKeyStore = CryptoDependencies.getPublicKey()

  private val keyCipher: KeyEncodeUseCase = CryptoDependencies.getEncodeWithIv()

  private val encoder = Encoder()

  override suspend fun update(session: EnrollmentSession): EnrollmentUpdateResult {
    eventTracker.trackEnrollmentStart(EVENT_NAME_UPDATE)
    return updatePublicKey(session)
  }

  internal suspend fun updatePublicKey(session: EnrollmentSession): EnrollmentUpdateResult {
    // Any exception from key building, encoding or the request, other than cancellation, becomes a
    // DEFAULT failure result instead of escaping the suspend call.
    return try {
      val publicKey = buildEncryptedPublicKey()
      val safeUserId = encoder.encode(session.userId)
      val response = repository.updatePublicKey(session, safeUserId, publicKey)
      handleUpdateResponse(response)
    } catch (exception: CancellationException) {
      // Rethrown so that coroutine cancellation keeps propagating instead of being reported as an
      // enrollment failure.
      throw exception
    } catch (exception: Exception) {
      EnrollmentError(
        message = "Unable to update public key in server".appendDetail("[$exception]"),
        type = EnrollmentFailureType.DEFAULT
      ).toResult()
    }
  }

  /**
   * Throws a trackable exception if either key is missing or encoding fails; updatePublicKey
   * catches it and returns a DEFAULT failure.
   */
  private fun buildEncryptedPublicKey(): String {
    val publicKey = publicKeyStore.getPublicKey().resultOrNull()
    return when {
      publicKey == null -> throw "Unable to get public key for UserEnrollmentUseCase".createTrackableException()
      else -> {
        val secretKey = secretKeyStore.getSecretKey().resultOrNull()
          ?: throw "Unable to get secret key for UserEnrollmentUseCase".createTrackableException()

        // Both keys must be byte arrays and a success must carry a String, or the casts throw;
        // newlines are stripped from the encoded text.
        when (val publicKeyResult = keyCipher.encode(publicKey as ByteArray, secretKey as ByteArray)) {
          is CryptoResult.Success -> (publicKeyResult.result as String).removeNewlines()
          is CryptoResult.Failure -> throw publicKeyResult.error.message.createTrackableException()
        }
      }
    }
  }

  fun handleUpdateResponse(response: Response<*>): EnrollmentUpdateResult {
    // Tracked before branching, with its success flag, so each handled response is reported
    // whatever branch follows.
    eventTracker.trackEnrollmentFinish(EVENT_NAME_UPDATE, response.isSuccessful)
    return when {
      response.isSuccessful -> {
        // The pending flag is cleared only on a 2xx response.
        repository.setEnrollmentPending(false)
        EnrollmentUpdateResult.Success(null)
      }

      // A 404 wipes stored user data before failing; any other unsuccessful code fails with the
      // same message but keeps the data.
      isNotFound(response.code()) -> {
        repository.clearUserData()
        EnrollmentUpdateResult.Failure(
          EnrollmentError(
            message = "An Error occurred when update public key in server"
              .appendDetail(response.message()),
            type = EnrollmentFailureType.DEFAULT
          )
        )
      }

      else -> EnrollmentUpdateResult.Failure(
        EnrollmentError(
          message = "An Error occurred when update public key in server".appendDetail(response.message()),
          type = EnrollmentFailureType.DEFAULT
        )
      )
    }
  }

  private fun isNotFound(code: Int) = code == NOT_FOUND_CODE

  private companion object {
    const val NOT_FOUND_CODE = 404
    const val EVENT_NAME_UPDATE = "update"
  }
}
