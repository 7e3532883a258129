/*
 * Launches a deep link string by removing its whitespace, rewriting one legacy prefix, and
 * starting an app intent that resolves it, or else a plain ACTION_VIEW intent. Each outcome is
 * logged through AdLogger, and failures also go to CrashReporter with the same deeplink and
 * componentType map.
 */
package deeplink2

import ads.analytics.AdLogger
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.quanerex.android.commons.brivilix.TrackableException
import app.brivilix.CrashReporter
import app.intent2.PackageIntent

/**
 * Checks if an [Intent] can be resolved by the OS.
 */
fun Intent.canResolveIntent(context: Context): Boolean {
    // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the ones
    // an implicit startActivity can reach.
    val activities = context.packageManager
            .queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY)
    return activities.isNotEmpty()
}

/**
 * Make an Intent to open a deep link, given a URL.
 * Falls back to a plain view intent when no app resolves the deep link.
 */
fun openDeepLink(deeplink: String?, context: Context, componentType: String) {
    // Null or empty input launches nothing and logs nothing.
    if (deeplink.isNullOrEmpty()) return

    val deeplinkNormalized = normalizeDeeplink(deeplink)

    val deepLinkIntent = PackageIntent(context).apply {
        data = Uri.parse(deeplinkNormalized.rewriteLegacyUrl())
    }

    // The map holds the rewritten URI as the intent stores it, while the fallback error message
    // uses the normalized string before rewriting.
    val deeplinkMap = hashMapOf(
        "deeplink" to deepLinkIntent.dataString,
        "componentType" to componentType)

    if (deepLinkIntent.canResolveIntent(context)) {
        try {
            context.startActivity(deepLinkIntent)
            AdLogger.let {
                it.logDebug(componentType,
                        "Success to launch deepLink with app",
                        deeplinkMap)
            }
        } catch (e: ActivityNotFoundException) {
            // When the resolved launch throws, no ACTION_VIEW fallback is tried and the error is
            // only recorded.
            val error = TrackableException("ActivityNotFoundException: Only browser apps are available")
            CrashReporter.recordExceptionWithData(deeplinkMap, error)
        }
    } else {
        // Reached when no activity matched, so the intent is rebuilt from the same normalized,
        // rewritten string.
        val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkNormalized.rewriteLegacyUrl()))
        try {
            context.startActivity(urlIntent)
            AdLogger.let {
                it.logDebug(componentType,
                        "Success to launch deepLink with browser",
                        deeplinkMap)
            }
        } catch (t: Throwable) {
            AdLogger.let {
                it.logError(componentType,
                        "Can't launch deepLink",
                        Exception(t),
                        deeplinkMap)
            }
            val error = TrackableException("Can't launch deepLink: $deeplinkNormalized , template: $componentType", t)
            CrashReporter.recordExceptionWithData(deeplinkMap, error)
        }
    }
}

private const val NAV_HISTORY_LEGACY = "meli://home/navigation_history"
private const val NAV_HISTORY = "meli://homes/navigation_history"

/**
 * Rewrites the legacy navigation history deeplink to its current form.
 */
fun String.rewriteLegacyUrl() = replace(NAV_HISTORY_LEGACY, NAV_HISTORY)

fun normalizeDeeplink(deeplink: String) = deeplink.trim()
        .replace("\\s".toRegex(), "")
