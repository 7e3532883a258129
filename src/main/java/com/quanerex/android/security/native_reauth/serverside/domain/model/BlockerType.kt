/*
 * Lists the blocker kinds; Gson maps the JSON values face_enroll and remote_trace to these two
 * constants.
 */
package com.quanerex.android.security.native_reauth.serverside.domain.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class BlockerType {
    @SerializedName("face_enroll") FACE_ENROLL,
    @SerializedName("remote_trace") REMOTE_TRACE
}
