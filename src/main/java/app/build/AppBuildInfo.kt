package app.build

/**
 * The app's build facts as App Monitoring reads them; the settings `app.build.type`,
 * `app.build.id` and `app.version` give them (release build by default).
 */
class AppBuildInfo {
    fun buildType(): String = System.getProperty("app.build.type", "release")

    fun buildVariant(): String = buildType()

    fun buildId(): String = System.getProperty("app.build.id", "")

    fun getVersion(): String = System.getProperty("app.version", "")

    fun isDebug(): Boolean = buildType() == "debug"
}
