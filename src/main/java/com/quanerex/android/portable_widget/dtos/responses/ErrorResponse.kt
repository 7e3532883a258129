/*
 * Builds and parcels a description of a failure: its type, message, HTTP status code, a business
 * message from the server, and a screen status. fromThrowable takes the type from the throwable
 * and adds details from the HTTP error body only when the type is SERVICE_ERROR. It then derives
 * the screen status, and all of these steps go through ErrorResponseBuilder. The Parcel format
 * writes strings directly and writes each nullable Int as a presence flag followed by the value.
 */
package com.quanerex.android.portable_widget.dtos.responses

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.portable_widget.extensions.errorType
import org.json.JSONObject
import retrofit2.HttpException

@Model
data class ErrorResponse(
    val type: String?,
    val message: String?,
    val statusCode: Int?,
    val businessMessage: String?,
    private val screenStatus: Int?
) : Parcelable {
    class ErrorResponseBuilder {
        private var type: String? = null
        private var message: String? = null
        private var statusCode: Int? = null
        private var businessMessage: String? = null
        /**
         * Starts at 0, so a builder that never calls setConnectionScreenStatus builds with a
         * screen status of 0.
         */
        private var screenStatus: Int? = 0
        fun build() = ErrorResponse(type, message, statusCode, businessMessage, screenStatus)
        fun setBusinessMessage(businessMessage: String?) = apply { this.businessMessage = businessMessage }
        fun setType(type: String) = apply { this.type = type }
        fun setMessage(message: String?) = apply { this.message = message }
        fun setStatusCode(statusCode: Int) = apply { this.statusCode = statusCode }
        /**
         * Reads statusCode as it stands when called, so it must run after setStatusCode. A
         * connection error gives null, a service error with code 404 gives 404, and a failure with
         * no code gives 0.
         */
        fun setConnectionScreenStatus(isConnection: Boolean) =
            apply { this.screenStatus = if (isConnection) null else statusCode ?: 0 }
    }

    companion object {
        // Reads message, cause and status code from the body of an HTTP error; any failure is ignored.
        fun applyHttpErrorDetails(throwable: Throwable?, builder: ErrorResponseBuilder) {
            try {
                // A throwable that is not an HttpException fails this cast and lands in the catch,
                // which leaves the builder unchanged.
                val httpException = throwable as HttpException
                val json = httpException.response()?.errorBody()?.string()?.let { JSONObject(it) }
                json?.let {
                    // Takes cause, falls back to error, and uses an empty string when neither key
                    // exists.
                    val businessMessage = it.optString("cause", it.optString("error"))
                    // getString throws when message is missing, before any setter in this chain
                    // runs. In that case the builder keeps the throwable's text as the message and
                    // gets no status code.
                    builder.setMessage(it.getString("message"))
                        .setBusinessMessage(businessMessage)
                        .setStatusCode(httpException.code())
                }
            } catch (exception: Exception) {
                return
            }
        }

        fun fromThrowable(throwable: Throwable): ErrorResponse {
            val type = throwable.errorType()
            val builder = ErrorResponseBuilder()
                .setType(type)
                .setMessage(throwable.toString())
            if (type == SERVICE_ERROR) {
                applyHttpErrorDetails(throwable, builder)
            }
            // Runs last so the screen status can copy the status code that applyHttpErrorDetails
            // may have set.
            builder.setConnectionScreenStatus(type == CONNECTION_ERROR)
            return builder.build()
        }

        const val CONNECTION_ERROR = "connection"
        const val SERVICE_ERROR = "service"
        const val TIMEOUT_ERROR = "timeout"
        const val PARSING_ERROR = "parsing"
        const val UNKNOWN_ERROR = "unknown"
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorResponse> = object : Parcelable.Creator<ErrorResponse> {
            override fun createFromParcel(source: Parcel): ErrorResponse {
                // Reads in the same order as writeToParcel: each nullable Int is a flag, followed
                // by the value only when the flag is non-zero.
                return ErrorResponse(
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt()
                )
            }

            override fun newArray(size: Int): Array<ErrorResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(message)
        statusCode?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(businessMessage)
        screenStatus?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
    }
}
