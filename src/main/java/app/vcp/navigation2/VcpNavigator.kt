/*
 * Opens the content detail screen by starting VCPActivity with the intent it builds from the
 * content id, the source and an optional playback position.
 */
package app.vcp.navigation2

import android.content.Context
import android.content.Intent

import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity

class VcpNavigator(val context: Context) {
    fun open(contentId: String, source: SourceModel, currentPosition: Long?) {
        val intent: Intent = VCPActivity.buildIntent(context, contentId, source, currentPosition)
        context.startActivity(intent)
    }
}
