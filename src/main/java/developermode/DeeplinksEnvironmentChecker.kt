/*
 * Reports the deeplinks environment as active only when its WebView configuration rule and the
 * developer mode row both exist and are switched on.
 */
package developermode

import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigurationType
import app.webview.config.WebViewConfigStore

/***
 * Class that determines if the Deeplinks Environment configuration is active while developer mode is on.
 */
internal class DeeplinksEnvironmentChecker(private val developerModeCache: DeveloperModeCache,
private val webViewConfigCache: WebViewConfigStore) : EnvironmentCheck {

    override fun isEnabled() : Boolean {
        // Takes the first rule of the deeplinks type. Later duplicates of that type are ignored.
        val deeplinksEnvironmentRow = webViewConfigCache.getConfigurationRules().firstOrNull {
            it.type == WebViewConfigurationType.WEBKIT_DEEPLINKS_ENVIRONMENT
        }

        val developerModeRow = developerModeCache.getRows()["Developer Mode"]

        // A missing row counts as off, so neither status is read when its row is absent.
        return developerModeRow != null && deeplinksEnvironmentRow != null && deeplinksEnvironmentRow.status && developerModeRow.status
    }
}
