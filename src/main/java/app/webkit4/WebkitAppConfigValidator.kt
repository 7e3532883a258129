/*
 * Treats an app config as valid only when its deeplink-safe validator is set.
 */
package app.webkit4

internal fun WebkitAppConfig.validate(): Boolean =
    isDeeplinkSafeValidator != null
