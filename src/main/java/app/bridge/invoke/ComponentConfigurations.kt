/*
 * Groups the component, app and logger configurations into one value.
 */
package app.bridge.invoke

import app.webkit.config.WebkitComponentAppConfig

data class ComponentConfigurations(
    val config: WebkitComponentConfig, val appConfig: WebkitComponentAppConfig,
    val loggerConfig: WebkitComponentLogger
) {
}
