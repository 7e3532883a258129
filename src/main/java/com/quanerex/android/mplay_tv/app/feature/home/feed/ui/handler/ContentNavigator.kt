/*
 * Opens the player or the VCPActivity screen for a piece of content. Each method asks the target
 * activity's own factory for an Intent, then starts it through the Context given to the
 * constructor, so callers never build these intents themselves.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.ui.handler

import android.content.Context
import android.content.Intent
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity

class ContentNavigator(private val context: Context) {

    fun openPlayer(
        contentId: String,
        imageUrl: String?,
        contentType: String?,
        sourceModel: SourceModel
    ) {
        val intent = PlayerActivity.createIntent(
            context = context,
            contentId = contentId,
            imageUrl = imageUrl,
            contentType = contentType,
            model = sourceModel
        )
        context.startActivity(intent)
    }

    /**
     * position is passed on as startTime. The null default lets callers open the screen without a
     * start offset, and VCPActivity.buildIntent decides what a null value means.
     */
    fun openVcp(
        contentId: String,
        sourceModel: SourceModel,
        position: Long? = null
    ) {
        val intent = VCPActivity.buildIntent(
            context = context,
            contentId = contentId,
            sourceModel = sourceModel,
            startTime = position
        )
        context.startActivity(intent)
    }
}
