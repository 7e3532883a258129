/*
 * Chooses the hash type and allowed signatures for a package by its name and installed version,
 * and wraps them in a SignatureValidator. Versions below a legacy minimum get that legacy hash
 * type and signature. Newer versions accept either the active hash or the hash-legacy one, both
 * using SHA_256. Any other package gets no validator.
 */
package filter

import android.content.pm.PackageInfo
import com.quanerex.android.authentication.signature.AppSignature
import com.quanerex.android.authentication.signature.HashType
import com.quanerex.android.authentication.signature.SignatureMinimumVersion
import app.packageinfo.PackageInfoUseCase

class SignatureValidatorFactory(
    private val getPackageInfoUseCase: PackageInfoUseCase = PackageInfoUseCase()
) {

    fun createValidator(packageInfo: PackageInfo): SignatureValidator? {
        val packageVersionName = packageInfo.versionName
        val packageName = packageInfo.packageName
        // A missing versionName becomes an empty string, which AppsVersion cannot parse, so it
        // compares as LOWER against every minimum.
        val appsVersion = AppsVersion(packageVersionName ?: "")

        val hashType: HashType
        val signatures: List<String>
        // Branches are tried top to bottom. A version below both the algorithm-legacy and
        // hash-legacy minimums takes the earlier SHA branch, and a version below only the
        // hash-legacy minimum takes the SHA_256 legacy branch.
        when {
            matchesPackageVersion(
                "com.quanerex",
                packageName,
                SignatureMinimumVersion.AlgorithmLegacy.MERCADO_LIBRE.value,
                appsVersion
            ) -> {
                hashType = HashType.SHA
                signatures = listOf(AppSignature.AlgorithmLegacy.MERCADO_LIBRE.value)
            }
            matchesPackageVersion(
                "com.mercadopago.wallet",
                packageName,
                SignatureMinimumVersion.AlgorithmLegacy.MERCADO_PAGO.value,
                appsVersion
            ) -> {
                hashType = HashType.SHA
                signatures = listOf(AppSignature.AlgorithmLegacy.MERCADO_PAGO.value)
            }
            matchesPackageVersion(
                "com.quanerex",
                packageName,
                SignatureMinimumVersion.HashLegacy.MERCADO_LIBRE.value,
                appsVersion
            ) -> {
                hashType = HashType.SHA_256
                signatures = listOf(AppSignature.HashLegacy.MERCADO_LIBRE.value)
            }
            matchesPackageVersion(
                "com.mercadopago.wallet",
                packageName,
                SignatureMinimumVersion.HashLegacy.MERCADO_PAGO.value,
                appsVersion
            ) -> {
                hashType = HashType.SHA_256
                signatures = listOf(AppSignature.HashLegacy.MERCADO_PAGO.value)
            }
            "com.quanerex" == packageName -> {
                hashType = HashType.SHA_256
                signatures = listOf(
                    AppSignature.Active.MERCADO_LIBRE.value,
                    AppSignature.HashLegacy.MERCADO_LIBRE.value
                )
            }
            "com.mercadopago.wallet" == packageName -> {
                hashType = HashType.SHA_256
                signatures = listOf(
                    AppSignature.Active.MERCADO_PAGO.value,
                    AppSignature.HashLegacy.MERCADO_PAGO.value
                )
            }
            else -> {
                return null
            }
        }
        return SignatureValidator(packageName, hashType, signatures, getPackageInfoUseCase)
    }

    private fun matchesPackageVersion(
        appPackage: String,
        packageName: String,
        signatureVersion: AppsVersion,
        appsVersion: AppsVersion
    ): Boolean {
        // True only for the named package when its version sorts strictly below the given minimum;
        // an equal version does not match.
        return appPackage == packageName && appsVersion.compareWith(signatureVersion) < 0
    }
}
