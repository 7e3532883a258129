/*
 * Chooses the byte transformer used for local storage encryption from an SDK level that is saved
 * in private shared preferences on the first call. Later calls reuse that saved level. A saved
 * level of M or above yields AndroidKeyStoreEncryption, which gets the same preferences file, and
 * any lower level throws.
 */
package app.storage.driver

import android.content.Context
import android.os.Build
import local.storage.AndroidKeyStoreEncryption

internal object CipherFactory {
    fun create(context: Context) : ByteTransformer =
        createStrategy(context)

    private fun createStrategy(context: Context): ByteTransformer {
        val preferences = context.getSharedPreferences("AES_INTERNALS_LOCAL_STORAGE", Context.MODE_PRIVATE)
        val strategyType =
            preferences.getInt("AES_STRATEGY_TYPE", -1)
        // -1 stands for "nothing saved yet". apply writes the value in the background, and the
        // current SDK_INT is returned right away. For example, a first run on API 23 saves 23, and
        // every later call uses 23 even after an OS upgrade.
        val curStrategyType: Int = when {
            strategyType != -1 ->
                strategyType
            else -> {
                // The first SDK level seen is stored and keeps deciding the strategy afterwards
                val currentSdk = Build.VERSION.SDK_INT
                preferences
                    .edit()
                    .putInt("AES_STRATEGY_TYPE", currentSdk)
                    .apply()
                currentSdk
            }
        }
        // M is API 23. A saved value of 21 throws IllegalStateException on every call, because
        // nothing here ever rewrites the saved value.
        return when {
            curStrategyType >= Build.VERSION_CODES.M ->
                AndroidKeyStoreEncryption(
                    preferences
                )
            else -> throw IllegalStateException(
                "Unexpected version code $curStrategyType for android"
            )

        }
    }
}
