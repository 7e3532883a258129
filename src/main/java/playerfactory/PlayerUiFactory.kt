package playerfactory

import android.content.Context
import com.quanerex.android.mplay_tv.app.player.ads.ContentTypes
import com.quanerex.android.mplay_tv.app.player.ui.LivePlayerView
import com.quanerex.android.mplay_tv.app.player.ui.MediaPlayerUI
import com.quanerex.android.mplay_tv.app.player.ui.PlayerUiContract
import java.lang.ref.WeakReference

/**
 * Picks the player overlay for a content type: live channels get the live overlay, every other
 * type the on-demand one. Null when there is no context left to build a view in.
 */
internal class PlayerUiFactory {
    fun create(type: ContentTypes, context: WeakReference<Context>?): PlayerUiContract? =
        context?.get()?.let { ctx ->
            when (type) {
                ContentTypes.LIVE_CHANNEL -> LivePlayerView(ctx)
                else -> MediaPlayerUI(ctx)
            }
        }
}
