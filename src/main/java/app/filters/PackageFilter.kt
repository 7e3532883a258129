package app.filters

/**
 * Keeps the packages that single sign-on intents go to: every one but the app's own.
 */
object PackageFilter {
    fun filter(packageNames: List<String>, ownPackageName: String): List<String> =
        packageNames.filter { it != ownPackageName }
}
