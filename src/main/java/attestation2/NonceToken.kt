/*
 * Parcelable holder for one string read from JSON key "token".
 */
package attestation2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class NonceToken(
   @SerializedName("token") val token: String
) : Parcelable
