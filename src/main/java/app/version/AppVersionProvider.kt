/*
 * Reads the installed package's version name once and keeps it for every later call.
 */
package app.version

import com.quanerex.android.mplay_tv.app.MainApplication

/**
 * The app's version name, sent as the "version" query parameter of the TV API calls.
 */
class AppVersionProvider private constructor(val version: String) {

    companion object {
        private const val DEFAULT_VERSION = "1.21.0"
        /**
         * This is created on the first getInstance call and reused after that.
         */
        private var instance: AppVersionProvider? = null

        @JvmStatic
        fun getInstance(): AppVersionProvider =
            instance ?: AppVersionProvider(readVersion()).also { instance = it }

        private fun readVersion(): String {
            // With no application, a failed lookup or a null version name, the default is used.
            val context = MainApplication.getInstance() ?: return DEFAULT_VERSION
            return runCatching {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }.getOrNull() ?: DEFAULT_VERSION
        }
    }
}
