/*
 * Internal singleton exposing an initialize step that receives an Android Context.
 */
package app.monitoring2

import android.content.Context

internal object AppMonitoringSetup2 {
    fun initialize(context: Context) {
    }

}
