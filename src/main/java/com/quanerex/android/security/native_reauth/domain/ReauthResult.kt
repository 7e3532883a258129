package com.quanerex.android.security.native_reauth.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * What a re-authentication hands back to its caller (the "reauth_result" extra): the
 * re-authentication's id and token, the code of an unsuccessful answer, and the operation it was
 * for.
 */
@Parcelize
data class ReauthResult(
    var reauthId: String? = null,
    var reauthToken: String? = null,
    var code: Int = 0,
    val metadata: Metadata = Metadata(),
    val operationId: String? = null,
) : Parcelable, Serializable
