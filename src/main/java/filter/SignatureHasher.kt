/*
 * Hashes an installed package's signing certificates and returns them as one Base64 string, or
 * null when there are none or the algorithm is unavailable.
 */
package filter

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.util.Base64
import app.brivilix.CrashReporter
import com.quanerex.android.authentication.signature.HashType
import com.quanerex.android.commons.brivilix.TrackableException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHasher {

    fun getSignatureHash(packageInfo: PackageInfo, hashType: HashType): String? {
        return try {
            packageInfo.signatures?.let { signatures ->
                return@getSignatureHash StringBuilder().run {
                    for (signature: Signature in signatures) {
                        val messageDigest = MessageDigest.getInstance(hashType.value)
                        messageDigest.update(signature.toByteArray())
                        // Each certificate's digest is Base64 text appended directly after the
                        // previous one, so expected hashes must match this exact concatenation.
                        append(Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT))
                    }
                    toString()
                }
            }
            null
        } catch (exception: NoSuchAlgorithmException) {
            CrashReporter.recordException(
                TrackableException(
                    "Error getting signature hash",
                    exception
                )
            )
            null
        }
    }
}
