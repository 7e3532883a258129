/*
 * Singleton holding a Context set by init, which also sets initialized to true.
 */
package app.context2

import android.content.Context

object AppContextHolder {
    var initialized = false
    var appContext: Context? = null

    fun init(context: Context) {
        appContext = context
        initialized = true
    }

}
