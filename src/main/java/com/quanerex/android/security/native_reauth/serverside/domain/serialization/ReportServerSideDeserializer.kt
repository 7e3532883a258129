/*
 * Turns a response envelope with "status", "headers" and "data" entries into a RequestData,
 * letting the status code choose which Reauthenticable type is read from "data". Headers are read
 * before the branch because the 204 case builds its result from them, and the returned reauthId
 * also comes from them. operationId is not in the JSON. It must be assigned on this instance
 * before Gson calls deserialize, and every RequestData produced copies it.
 */
package com.quanerex.android.security.native_reauth.serverside.domain.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.quanerex.android.security.native_reauth.serverside.domain.model.Reauthenticable
import com.quanerex.android.security.native_reauth.serverside.domain.model.ResponseBlock
import com.quanerex.android.security.native_reauth.serverside.domain.model.ResponseError
import com.quanerex.android.security.native_reauth.serverside.domain.model.ResponseNeedReauth
import com.quanerex.android.security.native_reauth.serverside.domain.model.ResponseNoNeedReauth
import com.quanerex.android.security.native_reauth.serverside.domain.model.ResponseSuccess
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.RequestData
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ReauthServerSideParseError
import java.lang.reflect.Type

class ReportServerSideDeserializer : JsonDeserializer<RequestData> {

    companion object {
        private const val HEADER_DATA_KEY = "data"
        private const val HEADER_HEADERS_KEY = "headers"
        private const val HEADER_REAUTH_ID_KEY = "X-Reauth-Id"
        private const val HEADER_REAUTH_TOKEN_KEY = "X-Reauth-Token"
        private const val HEADER_STATUS_KEY = "status"
        private const val STATUS_CREATED = 201
        private const val STATUS_ERROR_MAX = 599
        private const val STATUS_ERROR_MIN = 400
        private const val STATUS_LOCKED = 423
        private const val STATUS_NO_CONTENT = 204
        private const val STATUS_OK = 200
    }

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, and each result
     * carries whatever value is set at the time of the call.
     */
    lateinit var operationId: String

    @Suppress("DEPRECATION")
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RequestData {
        val jsonObject = json.asJsonObject ?: throw JsonParseException("Invalid JSON")
        val status = jsonObject.get(HEADER_STATUS_KEY).asInt
        val headers = readHeaders(context, jsonObject)

        // Branches are tried top to bottom, so 423 yields a ResponseBlock even though it also lies
        // in the 400..599 error range. For example, 404 falls through to a ResponseError, and 302
        // matches nothing and reaches else.
        val data: Reauthenticable = when {
            isOkStatus(status) ->
                context.deserialize<ResponseSuccess>(
                    jsonObject.get(HEADER_DATA_KEY),
                    ResponseSuccess::class.java
                )
            isCreatedStatus(status) ->
                context.deserialize(
                    jsonObject.get(HEADER_DATA_KEY),
                    ResponseNeedReauth::class.java
                )
            // 204 reads no body: the id and token come from the X-Reauth-Id and X-Reauth-Token
            // headers, each empty when absent.
            isNoContentStatus(status) -> {
                ResponseNoNeedReauth(
                    reauthId = headers[HEADER_REAUTH_ID_KEY] ?: "",
                    reauthToken = headers[HEADER_REAUTH_TOKEN_KEY] ?: ""
                )
            }
            isLockedStatus(status) ->
                context.deserialize(
                    jsonObject.get(HEADER_DATA_KEY),
                    ResponseBlock::class.java
                )
            isErrorStatus(status) -> {
                // The envelope status overwrites any status the body carried, so the error reports
                // the received code.
                context.deserialize<ResponseError>(
                    jsonObject.get(HEADER_DATA_KEY),
                    ResponseError::class.java
                )
                    .apply { this.status = status }
            }
            else -> ReauthServerSideParseError().let { ResponseError(it.message, status, null) }
        }

        // An absent X-Reauth-Id header gives an empty string here, not null.
        return RequestData(operationId, status, data, headers[HEADER_REAUTH_ID_KEY] ?: "")
    }

    /**
     * Reads "headers" as an untyped Map cast to string values. A null result becomes a "Missing
     * headers" JsonParseException, which aborts the whole deserialization.
     */
    fun readHeaders(
        context: JsonDeserializationContext,
        jsonObject: JsonObject
    ): Map<String, String?> {
        @Suppress("UNCHECKED_CAST")
        return context.deserialize(
            jsonObject.get(HEADER_HEADERS_KEY),
            Map::class.java
        ) ?: throw JsonParseException("Missing headers")
    }

    fun isOkStatus(status: Int): Boolean {
        return STATUS_OK == status
    }

    fun isCreatedStatus(status: Int): Boolean {
        return STATUS_CREATED == status
    }

    fun isNoContentStatus(status: Int): Boolean {
        return STATUS_NO_CONTENT == status
    }

    fun isLockedStatus(status: Int): Boolean {
        return STATUS_LOCKED == status
    }

    fun isErrorStatus(status: Int): Boolean {
        // Both bounds are inclusive, so 400 and 599 count as errors and 600 does not.
        return status in STATUS_ERROR_MIN..STATUS_ERROR_MAX
    }
}
