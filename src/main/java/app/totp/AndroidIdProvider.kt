/*
 * Reads the device's ANDROID_ID from secure settings through the given context's content resolver.
 */
package app.totp

import android.content.Context
import android.provider.Settings

class AndroidIdProvider(
    private val context: Context,
) {
    fun getAndroidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
