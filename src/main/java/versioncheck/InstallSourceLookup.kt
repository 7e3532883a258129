/*
 * Fetches an installed app's version by id through getVersionInfo, turning any thrown Exception
 * into a logged error and a null result.
 */
package versioncheck

class InstallSourceLookup(private val appContext: ContextPackageInfo) {

    private val logger: ErrorLogger = LoggerProvider.logger()

    fun getAppVersion(appId: String): MLAppVersion? {
        return try {
            getVersionInfo(appContext, appId)
        } catch (error: Exception) {
            logger.logError(error)
            null
        }
    }
}
