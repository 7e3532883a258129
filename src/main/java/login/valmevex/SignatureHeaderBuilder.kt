/*
 * Builds a signature header value per account id for an outgoing request. signRequest chooses the
 * ids and signs the same header string once per id with the seed signer. It then pairs each id
 * with a parameter string that lists the signed header names. Ids whose signing yields no result
 * are dropped, and an empty map is returned as null.
 */
package login.valmevex

import com.quanerex.android.authentication.Authentication
import crypto.SignableData
import cryptography.CryptoDependencies
import okhttp3.Request

class SignatureHeaderBuilder {
    private val signer = CryptoDependencies.getSignWithSeed()
    private val userIdExtractor = RequestUserIdExtractor()

    /**
     * For example, ["Host", "X-Date"] becomes "host x-date".
     */
    fun joinHeaderNames(names: List<String>): String = names.joinToString(" ").lowercase()

    fun computeSignature(signable: SignableData, headerName: String): String? =
        signer.sign(signable, headerName).resultOrNull() as String?

    fun buildSignatureParams(names: List<String>): String =
        "algorithm=HMAC-SHA256, version=1, " +
            "headers=${joinHeaderNames(names)}, include_body=false, "

    @Suppress("UNCHECKED_CAST")
    fun getStoredAccounts(): List<String>? = Authentication.getStoredAccounts() as List<String>?

    fun buildSignatureMap(
        signable: SignableData,
        headerNames: List<String>,
        signedHeaders: List<String>
    ): Map<String, String> =
        headerNames
            .mapNotNull { headerName ->
                computeSignature(signable, headerName)?.let { signature ->
                    headerName to "${buildSignatureParams(signedHeaders)}signature=$signature"
                }
            }
            .toMap()

    fun signRequest(
        headers: String,
        headersNames: List<String>,
        request: Request
    ): Map<String, String>? {
        val signable = SignableData(message = headers)
        // Signs for the user id found in a login request body, otherwise for every stored account
        val headerNames = userIdExtractor.getUserId(request)?.let { listOf(it) } ?: getStoredAccounts()
        // A null stored-account list returns null without any signing.
        return headerNames?.let { names ->
            val signatureMap = buildSignatureMap(signable, names, headersNames)
            signatureMap.takeIf { it.isNotEmpty() }
        }
    }

    companion object
}
