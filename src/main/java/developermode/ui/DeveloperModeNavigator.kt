/*
 * Opens the screen for a developer mode row. A non-blank deepLink wins and is wrapped in a
 * PackageIntent. Otherwise the row's name picks an activity, and any unknown name falls back to
 * HomeDeveloperModeActivity. Before starting, the intent is resolved against the package manager,
 * and a short toast is shown instead when nothing handles it.
 */
package developermode.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.intent.PackageIntent
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.ui.activities.HomeDeveloperModeActivity
import com.quanerex.android.developer_mode.ui.activities.deeplinks.DeeplinkDispatcherActivity
import com.quanerex.android.developer_mode.ui.activities.featureflag.FeatureFlagsActivity
import com.quanerex.android.developer_mode.ui.activities.floxconfig.FloxConfigActivity
import com.quanerex.android.developer_mode.ui.activities.login.LoginActivity
import com.quanerex.android.developer_mode.ui.activities.urlproxy.UrlProxyRulesActivity
import com.quanerex.android.developer_mode.ui.activities.webviewconfig.WebkitConfigActivity
import kotlin.reflect.KClass

object DeveloperModeNavigator {

    private fun resolveTargetActivity(row: DeveloperModeRow): KClass<*> {
        // Matches exact, case-sensitive display names. Changing a row's name without changing it
        // here sends that row to the home screen.
        val activityClass = when (row.name) {
            "Flox Configurations" -> FloxConfigActivity::class.java
            "Proxy" -> UrlProxyRulesActivity::class.java
            "Deeplink Dispatcher" -> DeeplinkDispatcherActivity::class.java
            "Test Users" -> LoginActivity::class.java
            "WebView Configurations" -> WebkitConfigActivity::class.java
            "Feature Flags" -> FeatureFlagsActivity::class.java
            else -> HomeDeveloperModeActivity::class.java
        }

        // Turned into a KClass here and back into a Java class by navigateToRow.
        return activityClass.kotlin
    }

    // Rows with a deep link open it; the others open their own activity.
    fun navigateToRow(context: Context, developerModeRow: DeveloperModeRow) {

        val intent = if (!developerModeRow.deepLink.isNullOrBlank()) {
            PackageIntent(context, Uri.parse(developerModeRow.deepLink))
        } else {
            val targetActivity = resolveTargetActivity(developerModeRow)

            Intent(
                context,
                targetActivity.java
            )
        }

        // Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
        // throws for an intent nothing can handle.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "No Intent available to handle action", Toast.LENGTH_SHORT).show()
        }
    }
}
