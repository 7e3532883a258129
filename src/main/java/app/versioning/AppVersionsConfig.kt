package app.versioning

/**
 * The app's version as the TV API is told it.
 */
class AppVersionsConfig private constructor() {
    val a6Version: String = "1.21.0"

    companion object {
        private val instance = AppVersionsConfig()

        @JvmStatic
        fun getInstance(): AppVersionsConfig = instance
    }
}
