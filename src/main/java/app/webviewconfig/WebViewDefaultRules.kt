/*
 * Builds the developer-mode rows for web view settings. There is one WebViewConfigRow per
 * WebViewConfigurationType entry and one WebViewAddCookieRow per cookie configuration type, each
 * with a fixed display name, a StringIds description and a status. The list builders always pass
 * false, so default rows start unpermitted. configRow and cookieRow can be called directly with
 * true to build a permitted row.
 */
package app.webviewconfig

import app.featureflags.result.StringIds
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewAddCookieRow
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigRow
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigurationType
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewCookieConfigurationType

class WebViewDefaultRules {

    companion object {}

    fun configRows(): List<WebViewConfigRow> {
        // Rows follow enum declaration order. Because the when in configRow is an expression
        // without else, adding a configuration constant fails to compile until it gets its own
        // branch.
        return WebViewConfigurationType.entries.map {
            configRow(it, false)
        }
    }

    fun cookieRows(): List<WebViewAddCookieRow> {
        // Rows follow the cookie enum's declaration order, each built with status false.
        return WebViewCookieConfigurationType.values().map { cookieRow(it, false) }
    }

    fun configRow(
        configType: WebViewConfigurationType,
        isPermitted: Boolean,
    ): WebViewConfigRow {
        return when (configType) {
            WebViewConfigurationType.WEBKIT_VERBOSE_MODE -> WebViewConfigRow(
                type = configType,
                name = "Enable log",
                descriptionId = StringIds.enableLog,
                status = isPermitted
            )

            WebViewConfigurationType.WEBKIT_DEBUG_VIEWS -> WebViewConfigRow(
                type = configType,
                name = "Enable Debug Views",
                descriptionId = StringIds.enableDebugViews,
                status = isPermitted
            )

            WebViewConfigurationType.WEBKIT_DEEPLINKS_ENVIRONMENT -> WebViewConfigRow(
                type = configType,
                name = "Deeplink Configuration",
                descriptionId = StringIds.deeplinkConfiguration,
                status = isPermitted
            )

            // Only this row sets shouldShowHintPopover; the other three keep the constructor's
            // default.
            WebViewConfigurationType.ENVIRONMENTS_CONFIGURATIONS -> WebViewConfigRow(
                type = configType,
                name = "Environment Configurations",
                descriptionId = StringIds.environmentConfigurations,
                status = isPermitted,
                shouldShowHintPopover = true,
            )
        }
    }

    fun cookieRow(
        configType: WebViewCookieConfigurationType,
        isPermitted: Boolean,
    ): WebViewAddCookieRow {
        // Every cookie type other than WEBVIEW_LABS_SETUP, including any added later, becomes an
        // "Add Cookies" row. So, unlike configRow, a new constant compiles without a new branch.
        return if (configType == WebViewCookieConfigurationType.WEBVIEW_LABS_SETUP) {
            WebViewAddCookieRow(
                type = configType,
                name = "Webview Labs",
                descriptionId = StringIds.webviewLabs,
                status = isPermitted
            )
        } else {
            WebViewAddCookieRow(
                type = configType,
                name = "Add Cookies",
                descriptionId = StringIds.addCookies,
                status = isPermitted
            )
        }
    }
}
