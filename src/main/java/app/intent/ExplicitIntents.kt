@file:JvmName("ExplicitIntents")

package app.intent

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

/**
 * Below Android 11, when more than one activity resolves this intent, pins it to the first match
 * within this app's package.
 */
fun Intent.makeIntentExplicit(context: Context): Intent {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return this
    }

    val packageManager = context.packageManager
    val activities = packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY)
    // With zero or one match there is nothing ambiguous to resolve, so the intent is returned
    // unchanged.
    if (activities.size <= 1) {
        return this
    }
    val componentInfo = activities.firstOrNull()?.activityInfo ?: return this

    // Sets this app's package with the first match's class name, so a match from another package
    // is named under this app's package.
    setClassName(context.packageName, componentInfo.name)

    return this
}
