/*
 * Wraps the enrollment service obtained from PublicKeyEnrollmentClient so callers pass an
 * EnrollmentSession and key fields instead of building requests. Each call asks the client for the
 * service again. It turns the session's access token into a header value with AuthorizationHeader
 * and sends the session's user id and envelopes along with the key data.
 */
package enrollment

import authorization.AuthorizationHeader
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSavePublicKeyBody
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentUpdatePublicKeyBody
import enrollment2.PublicKeyEnrollmentClient

class EnrollmentRemoteDataSource(private val enrollmentAdapter: PublicKeyEnrollmentClient) {


    suspend fun fetchEnrollmentData() = enrollmentAdapter.getEnrollmentService().fetchEnrollmentData()


    /**
     * The parameters land in body fields with other names: keyType goes to sessionType, keyFormat
     * to symmetricKey, keyUsage to enrollType and keyVersion to kid. Since all are Strings,
     * swapping arguments still compiles.
     */
    suspend fun savePublicKey(
        session: EnrollmentSession,
        key: String,
        publicKey: String,
        keyType: String,
        keyFormat: String,
        keyUsage: String,
        keyVersion: String
    ) = enrollmentAdapter.getEnrollmentService().savePublicKey(
        AuthorizationHeader(session.accessToken).value(),
        key,
        session.userId,
        EnrollmentSavePublicKeyBody(
            publicKey = publicKey,
            sessionType = keyType,
            symmetricKey = keyFormat,
            enrollType = keyUsage,
            kid = keyVersion,
            tokens = session.envelopes
        )
    )

    /**
     * Unlike savePublicKey, the body carries only the new public key and the session envelopes.
     */
    suspend fun updatePublicKey(
        session: EnrollmentSession,
        key: String,
        publicKey: String
    ) = enrollmentAdapter.getEnrollmentService().updatePublicKey(
        AuthorizationHeader(session.accessToken).value(),
        key,
        session.userId,
        EnrollmentUpdatePublicKeyBody(
            publicKey = publicKey,
            tokens = session.envelopes
        )
    )

}
