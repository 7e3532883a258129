package compat

import android.content.Context
import android.content.Intent

/**
 * Starts another app's single sign-on service; a refused start throws, and the launcher reports it.
 */
fun Context.startCompatService(intent: Intent) {
    startService(intent)
}
