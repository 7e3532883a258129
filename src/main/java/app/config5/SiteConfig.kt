package app.config5

import app.version.AppVersionProvider

/**
 * The environment's config that the TV API requests name in their client headers.
 */
object SiteConfig {
    private const val CLIENT_ID = "YOUR_CLIENT_ID"

    private val config: BaseConfig by lazy {
        ProdConfig(version = AppVersionProvider.getInstance().version, clientId = CLIENT_ID)
    }

    @JvmStatic
    fun getInstance(): BaseConfig = config
}
