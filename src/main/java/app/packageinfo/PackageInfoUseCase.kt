package app.packageinfo

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * Reads an installed package's info with its signatures; throws NameNotFoundException when the
 * package is not installed.
 */
class PackageInfoUseCase {

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(packageManager: PackageManager, packageName: String): PackageInfo =
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
}
