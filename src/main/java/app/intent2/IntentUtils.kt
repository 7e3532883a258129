package app.intent2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.MATCH_DEFAULT_ONLY
import android.os.Build

internal object IntentUtils {

    private const val ANDROID_10_SDK_VERSION = 29

    fun forceResolvedActivity(intent: Intent, context: Context): Intent {
        // Up to Android 10, when several activities match, the intent is pinned
        // to the first match inside this app's package.
        if (Build.VERSION.SDK_INT <= ANDROID_10_SDK_VERSION) {
            val activities = context.packageManager.queryIntentActivities(intent, MATCH_DEFAULT_ONLY)
            // A single match needs no pinning.
            val doubleMatch = activities.size > 1
            if (doubleMatch) {
                activities.firstOrNull()?.let {
                    // The class name is paired with this app's package even if the matched
                    // activity belongs elsewhere.
                    intent.setClassName(context.packageName, it.activityInfo.name)
                } ?: return intent
            }
        }
        return intent
    }
}
