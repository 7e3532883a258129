/*
 * Checks whether an installed package's signature hash appears in an allowed list, with an
 * optional second try using SHA.
 */
package filter

import android.content.pm.PackageManager
import android.util.Log
import com.quanerex.android.authentication.signature.HashType
import app.packageinfo.PackageInfoUseCase

class SignatureValidator(
    private val packageName: String,
    private val hashType: HashType,
    private val signatures: List<String?>,
    private val getPackageInfoUseCase: PackageInfoUseCase
) {

    fun isSignatureValid(packageManager: PackageManager, tryWithNewSignature: Boolean): Boolean {
        return try {
            val packageInfo = getPackageInfoUseCase.getPackageInfo(packageManager, packageName)
            val signatureHash = SignatureHasher.getSignatureHash(packageInfo, hashType)
            when {
                signatures.contains(signatureHash) -> true
                // The retry runs only when the first hash type was not already SHA, so a SHA_256
                // validator can still accept a SHA hash from the list.
                tryWithNewSignature && hashType != DEFAULT_HASH_TYPE -> {
                    val newSignatureHash = SignatureHasher.getSignatureHash(packageInfo, DEFAULT_HASH_TYPE)
                    signatures.contains(newSignatureHash)
                }
                else -> false
            }
        } catch (exception: PackageManager.NameNotFoundException) {
            Log.d("SignatureValidator", "Package $packageName not found", exception)
            false
        }
    }

    companion object {
        val DEFAULT_HASH_TYPE = HashType.SHA
    }
}
