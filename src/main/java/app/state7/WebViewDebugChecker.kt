/*
 * Reports two WebView debug toggles: verbose mode as active and debug views as visible. Each is on
 * only when its configuration rule and the "Developer Mode" row are both enabled.
 */
package app.state7

import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigurationType
import app.webview.config.WebViewConfigStore

internal class WebViewDebugChecker(
    private val developerModeCache: DeveloperModeCache,
    private val webViewConfigCache: WebViewConfigStore
) : DualToggleState {

    override fun isActive(): Boolean =
        isConfigEnabled(WebViewConfigurationType.WEBKIT_VERBOSE_MODE)

    override fun isVisible(): Boolean =
        isConfigEnabled(WebViewConfigurationType.WEBKIT_DEBUG_VIEWS)

    private fun isConfigEnabled(type: WebViewConfigurationType): Boolean {
        // Uses the first rule of the given type. A missing rule, a null rule status or a missing
        // developer row each give false.
        val conf = webViewConfigCache.getConfigurationRules().find { it.type == type }
        val devModeConf = developerModeCache.getRows()["Developer Mode"]
        return devModeConf != null && conf?.status == true && devModeConf.status
    }
}
