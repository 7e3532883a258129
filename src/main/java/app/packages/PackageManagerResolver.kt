/*
 * Lists the package name of every activity the package manager finds for an intent, queried with
 * no flags, with duplicates kept.
 */
package app.packages

import android.content.Intent
import android.content.pm.PackageManager

class PackageManagerResolver(private val packageManager: PackageManager) : IntentParser {
    override fun parse(intent: Intent): List<String> {
        return packageManager.queryIntentActivities(intent, 0)
            .map { it.activityInfo.packageName }
    }

    companion object
}
