package app.network7

import android.content.Context
import app.install.ContextPackageInfo
import app.install.InstallSource
import app.install.InstallSourceLookup

/**
 * Utility class to resolve installer package names
 */
object InstallerResolver {

    /**
     * Get the source (install source) for a given package name
     */
    fun lookupInstaller(context: Context, packageName: String): InstallSource? {
        // A new provider and lookup are built on every call; nothing is cached between calls.
        val packageInfoProvider = ContextPackageInfo(context)
        val sourceLookup = InstallSourceLookup(packageInfoProvider)
        return sourceLookup.lookup(packageName)
    }

    /**
     * Get the installer package name for a given package.
     */
    fun getInstallerName(context: Context, packageName: String): String? {
        // Null when the lookup finds no install source or the source has no installer name.
        return lookupInstaller(context, packageName)?.installerPackageName()
    }
}
