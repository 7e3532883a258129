/*
 * Keeps a single process-wide app configuration that callers extend through configure and read
 * through getConfig.
 */
package app.bridge.invoke

import app.callback.UnaryFunction
import app.webkit.config.WebkitComponentAppConfig
import useragent.UserAgentProvider

object WebkitConfigManager {

    /**
     * Starts as a default instance, so getConfig works even if configure was never called.
     */
    private var config: WebkitComponentAppConfig = WebkitComponentAppConfig()

    fun configure(builder: UnaryFunction<WebkitComponentAppConfig?, *>) {
        // The callback fills a fresh instance, which is then merged into the stored one, so
        // repeated configure calls build on each other.
        val newConfig = WebkitComponentAppConfig()
        builder.invoke(newConfig)
        config = config.merge(newConfig)
    }

    fun getConfig(): WebkitComponentAppConfig {
        // Writes the resolved provider back. After the first call the stored provider is never
        // null, and later calls return the same instance.
        config.userAgentProvider = getUserAgentProvider()
        return config
    }

    /**
     * Get the user agent provider.
     *
     * @return the configured UserAgentProvider, or one that keeps the default user agent.
     */
    fun getUserAgentProvider(): UserAgentProvider {
        return config.userAgentProvider ?: DefaultUserAgentProvider()
    }

    private class DefaultUserAgentProvider : UserAgentProvider {
        /**
         * Returns the platform's user agent unchanged.
         */
        override fun resolveUserAgent(defaultUserAgent: String): String {
            return defaultUserAgent
        }
    }
}
