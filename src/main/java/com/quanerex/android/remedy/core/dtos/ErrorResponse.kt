/*
 * Turns any Throwable into a parcelable error record. createError asks classifyError for a type
 * string and fills a Builder with that type and the throwable's text. For the "service" type it
 * then replaces the message, business message and status with values from the HTTP error body's
 * JSON. writeToParcel and CREATOR must stay in step: fields are read back in the order they are
 * written, and each nullable int is preceded by a 0/1 presence flag.
 */
package com.quanerex.android.remedy.core.dtos

import android.os.Parcel
import android.os.Parcelable
import app.extensions.classifyError
import com.quanerex.android.commons.serialization.annotations.Model
import org.json.JSONObject
import retrofit2.HttpException

@Model
data class ErrorResponse(
    val type: String?,
    val message: String?,
    val statusCode: Int?,
    val businessMessage: String?,
    val screenStatus: Int?
) : Parcelable {

    class Builder {
        private var errorType: String? = null
        private var errorMessage: String? = null
        private var errorStatus: Int? = null
        private var businessMessage: String? = null
        /**
         * This 0 only survives if showNetworkError is never called.
         */
        private var screenStatus: Int? = 0

        fun errorType(type: String) = apply { this.errorType = type }
        fun message(message: String?) = apply { this.errorMessage = message }
        fun businessMessage(message: String?) = apply { this.businessMessage = message }
        fun status(status: Int) = apply { this.errorStatus = status }
        /**
         * Reads errorStatus when it is called, so it must come after status(). Example:
         * status(404) then showNetworkError(false) gives 404, while showNetworkError(true) gives
         * null.
         */
        fun showNetworkError(showNetworkScreen: Boolean) = apply { screenStatus = if (showNetworkScreen) null else errorStatus ?: 0 }
        fun build() = ErrorResponse(
            errorType,
            errorMessage,
            errorStatus,
            businessMessage,
            screenStatus
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(message)
        // A flag of 0 means null and 1 means an int follows; createFromParcel reads the same flag
        // before reading the int.
        if (statusCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(statusCode)
        }
        parcel.writeString(businessMessage)
        if (screenStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(screenStatus)
        }
    }

    companion object {
        /**
         * The "cause" field is preferred over "error", and an empty string is used if both are
         * missing. Any failure leaves the builder unchanged: a non-HttpException throwable, JSON
         * that does not parse, or a missing "message" key. getString runs before any setter is
         * called.
         */
        private fun buildHttpError(throwable: Throwable, errorBuilder: Builder) {
            try {
                val json = (throwable as HttpException).response()?.errorBody()?.string()
                if (json != null) {
                    val body = JSONObject(json)
                    val business = body.optString("cause", body.optString("error"))
                    errorBuilder
                        .message(body.getString("message"))
                        .businessMessage(business)
                        .status(throwable.code())
                }
            } catch (e: Exception) {
                // Unreadable error body: the builder keeps its current values
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorResponse> {
            override fun createFromParcel(parcel: Parcel) = ErrorResponse(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int): Array<ErrorResponse?> = arrayOfNulls(size)
        }

        /**
         * Only the service path sets a status, and showNetworkError runs last so it sees that
         * status. A "network" error gets a null screenStatus, and any other non-service type gets
         * 0.
         */
        fun createError(throwable: Throwable): ErrorResponse = throwable.classifyError().let {
            val builder = Builder().errorType(it).message(throwable.toString())
            if (it == "service") buildHttpError(throwable, builder)
            builder.showNetworkError(it == "network").build()
        }
    }
}
