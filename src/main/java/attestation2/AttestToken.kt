/*
 * Parcelable token whose token and expiry map to JSON keys "token" and "exp"; used keeps its field
 * name.
 */
package attestation2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class AttestToken(
    @SerializedName("token")
    var token: String,
    @SerializedName("exp")
    val expiry: Long,
    var used: Boolean
) : Parcelable
