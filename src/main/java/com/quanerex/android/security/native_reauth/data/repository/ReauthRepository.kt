/*
 * Calls the reauthentication verify endpoint and turns its HTTP status into a ReauthResult. Bodies
 * are parsed through parseJson, which wraps any parse failure in UnableConvertException, so a
 * malformed payload surfaces as that exception from verifyReauth. Reauth identifiers come from the
 * X-REAUTH-ID and X-REAUTH-TOKEN response headers and are null when a header is absent.
 */
package com.quanerex.android.security.native_reauth.data.repository

import com.google.gson.Gson
import com.quanerex.android.commons.serialization.GsonParser
import com.quanerex.android.security.native_reauth.domain.BlockResponse
import com.quanerex.android.security.native_reauth.domain.ReauthenticationContext
import com.quanerex.android.security.native_reauth.domain.TransactionResponse
import com.quanerex.android.security.native_reauth.shared.domain.SuccessResponse
import com.quanerex.android.security.native_reauth.shared.domain.VerificationModel
import com.quanerex.android.security.native_reauth.shared.exception.UnableConvertException
import app.reauth.domain.ReauthResult2 as ReauthResult
import reauth.ReauthClient

class ReauthRepository(val repositoryAdapter: ReauthClient) {

    /**
     * Returns Any, so each caller casts the result to the class it asked for.
     */
    @Throws(UnableConvertException::class)
    fun parseJson(json: String?, type: Class<*>): Any {
        try {
            return GsonParser.getInstance().fromJson(json, type)
        } catch (e: Exception) {
            throw UnableConvertException("Cannot convert " + type + " entity", e)
        }
    }


    /**
     * The body is serialised back to JSON with Gson and parsed as a SuccessResponse, so a body of
     * the wrong shape throws UnableConvertException before any model is returned.
     */
    internal fun toVerificationModel(response: Any?) =
        parseJson(Gson().toJson(response), SuccessResponse::class.java).let { successResponse ->
            VerificationModel()
        }

    suspend fun verifyReauth(operationId: String, token: String?, context: ReauthenticationContext): ReauthResult {
        val response = repositoryAdapter.service.verifyOperation("2.12.0", token, operationId, context)
        // Statuses 200, 201, 204, 422 and 423 each get their own result; every other status,
        // including other 2xx codes, becomes OtherCode carrying the raw code.
        return when (response.code()) {
            200 -> ReauthResult.Verification(
                reauthId = response.raw().header("X-REAUTH-ID"),
                reauthToken = response.raw().header("X-REAUTH-TOKEN"),
                verification = toVerificationModel(response.body())
            )
            // The body's toString output is what gets parsed as a TransactionResponse.
            201 -> ReauthResult.NeedReauth(
                reauthId = response.raw().header("X-REAUTH-ID"),
                transactionResponse = parseJson(response.body().toString(), TransactionResponse::class.java) as TransactionResponse
            )
            // Only header values are read here; the body is not touched.
            204 -> ReauthResult.NoNeedReauth(
                reauthId = response.raw().header("X-REAUTH-ID"),
                reauthToken = response.raw().header("X-REAUTH-TOKEN"),
            )
            422 -> ReauthResult.Cancelled
            423 -> {
                // The error body is the block page's answer; a malformed body fails the call
                ReauthResult.RemoteTracesBlock(
                    blockResponse = parseJson(response.errorBody()?.string(), BlockResponse::class.java) as BlockResponse,
                    reauthId = response.raw().header("X-REAUTH-ID")
                )
            }
            else -> ReauthResult.OtherCode(
                code = response.code()
            )
        }
    }

    companion object
}
