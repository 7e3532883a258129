/*
 * Derives a short app hash from the package name and the first signing certificate. getAppHash
 * reads the signatures through PackageManager, using signing info on API 28 and later and the
 * deprecated signatures field on older versions. It then passes the package name and the first
 * signature's character form to computeHash, which hashes the pair with SHA-256 and cuts the
 * result to 11 Base64 characters. Either step gives an empty string when the package lookup or the
 * digest algorithm fails.
 */
package com.quanerex.android.login

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import android.util.Log
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays

internal class AppSignatureHasher {

    internal companion object {
        private val TAG = AppSignatureHasher::class.java.simpleName
    }

    fun getAppHash(application: Application): String {
        var retval = ""
        val packageName = application.packageName
        val packageManager = application.packageManager

        try {
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                ).signingInfo.run {
                    // With several signers the current APK signers are used; with a single signer
                    // its certificate history is used instead.
                    if (hasMultipleSigners()) {
                        apkContentsSigners
                    } else {
                        signingCertificateHistory
                    }
                }

            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
                ).signatures
            }

            signatures?.let {
                val appSignature = it.first().toCharsString()
                retval = computeHash(packageName, appSignature)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "hash:retrieveFail", e)
        }

        // Stays empty when the package is not found or no signature array comes back.
        return retval
    }

    fun computeHash(packageName: String, signature: String): String {
        // The package name and signature are joined by a single space before hashing.
        val appInfo = "$packageName $signature"
        return try {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
            var hashSignature = messageDigest.digest()

            // truncated to the first 9 bytes
            hashSignature = Arrays.copyOfRange(hashSignature, 0, 9)
            // encode into Base64
            var base64Hash = Base64.encodeToString(
                hashSignature,
                Base64.NO_PADDING or Base64.NO_WRAP
            )
            // Nine bytes encode to exactly 12 Base64 characters without padding, and this keeps
            // the first 11 of them.
            base64Hash = base64Hash.substring(0, 11)
            base64Hash
        } catch (e: NoSuchAlgorithmException) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e)
            ""
        }
    }
}
