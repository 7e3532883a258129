/*
 * Gson-mapped, serializable holder of an optional redirect and an optional string tracking map,
 * compared by value.
 */
package com.quanerex.android.security.native_reauth.shared.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VerificationModel(@SerializedName("redirect") private var redirect: RedirectModel? = null,
                                 @SerializedName("tracking") val tracking: Map<String,String>? = null) : Serializable {

    fun getRedirect(): RedirectModel? = redirect


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals a plain
        // VerificationModel.
        if (javaClass != other?.javaClass) return false

        other as VerificationModel

        if (redirect != other.redirect) return false
        if (tracking != other.tracking) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes tracking only; objects that are equal share tracking, so their hashes still
        // match.
        return tracking?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "VerificationModel(redirect=$redirect, tracking=$tracking)"
    }
}
