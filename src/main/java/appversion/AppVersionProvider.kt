package appversion

/**
 * The app version that the metrics carry in their "app_version" tag.
 */
interface AppVersionProvider {
    fun getAppVersion(): String
}

/**
 * Reads the version name that the TV API calls send.
 */
class DefaultAppVersionProvider : AppVersionProvider {
    override fun getAppVersion(): String = app.version.AppVersionProvider.getInstance().version
}
