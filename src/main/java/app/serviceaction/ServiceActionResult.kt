package app.serviceaction

import android.content.Context

/**
 * One single sign-on action (sign on, related applications, logout) ready to run.
 */
interface ServiceActionResult {
    fun perform(applicationContext: Context)
}
