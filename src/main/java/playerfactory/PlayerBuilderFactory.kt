package playerfactory

import android.content.Context
import app.mediasession.PlayerViewBuilder
import app.player.bitmovin.BitmovinPlayerBuilder
import com.quanerex.android.mplay_tv.app.player.playback.factory.PlayerType
import com.quanerex.android.mplay_tv.app.player.playback.view.bitmovin.BitmovinPlayerView
import java.lang.ref.WeakReference

/**
 * Gives the builder of a new player view of the given type; null once the context is gone.
 */
internal object PlayerBuilderFactory {
    fun create(type: PlayerType, context: WeakReference<Context>): PlayerViewBuilder? =
        context.get()?.let { ctx ->
            when (type) {
                PlayerType.BITMOVIN -> BitmovinPlayerBuilder(BitmovinPlayerView(ctx))
            }
        }
}
