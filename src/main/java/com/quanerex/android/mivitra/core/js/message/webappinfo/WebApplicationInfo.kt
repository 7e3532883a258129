/*
 * Holds string metadata about a web application, keyed by the strings in Keys, and starts with
 * only the webkit version. Callers add further entries with mergeInfo. The typed getters read from
 * the same map and return an empty string when a key is missing.
 */
package com.quanerex.android.mivitra.core.js.message.webappinfo

class WebApplicationInfo(webkitVersion: String) {
    private var info: MutableMap<String, String> = mutableMapOf(
        Keys.WEBKIT_VERSION.value to webkitVersion
    )

    val appName: String
        get() = info[Keys.APP_NAME.value] ?: ""

    val appVersion: String
        get() = info[Keys.APP_VERSION.value] ?: ""

    val bridgeVersion: String
        get() = info[Keys.BRIDGE_VERSION.value] ?: ""

    val webkitVersion: String
        get() = info[Keys.WEBKIT_VERSION.value] ?: ""

    /**
     * Returns the backing map itself, not a copy, so entries merged later show through.
     */
    fun getInfo(): Map<String, String> {
        return info
    }

    /**
     * Skips null or empty values, so they never erase an existing entry. Any key is stored,
     * including keys outside Keys. Returns the same instance so calls can chain.
     */
    fun mergeInfo(newInfo: Map<String, String?>): WebApplicationInfo {
        newInfo
            .filterValues { !it.isNullOrEmpty() }
            .forEach { (key, value) -> info[key] = value.toString() }
        return this
    }

    enum class Keys(val value: String) {
        APP_NAME("app_name"),
        APP_VERSION("app_version"),
        NORDIC_VERSION("nordic_version"),
        BRIDGE_VERSION("bridgejs_version"),
        WEBKIT_VERSION("webkit_version"),
        APP_SCOPE("app_scope")
    }


    companion object
}
