/*
 * Picks an ItemLoader for ad playback or for ad tracking from string codes carried in the
 * advertising parameters. Playback selection keys on the stream type and wraps either the VOD or
 * the live MediaTailor settings. Tracking selection keys on the strategy code and builds a
 * client-side or a server-side tracker. Any unrecognised code throws IllegalArgumentException
 * rather than falling back to a default.
 */
package app.ads6

import advertising2.AdvertisingParams
import advertising2.AwsMediaTailorLiveParams
import async.loading.DefaultItemLoader
import async.loading.ItemLoader
import com.quanerex.android.mplay_tv.app.player.ads.ContentTypes
import com.quanerex.android.mplay_tv.app.player.ads.MediaTailorTrackStrategyType
import com.quanerex.android.mplay_tv.app.player.ads.ssai.strategy.ClientTrackStrategy
import com.quanerex.android.mplay_tv.app.player.ads.ssai.strategy.SsaiFallbackStrategy

internal object AdStrategyFactory {
    fun createPlaybackStrategy(params: AdvertisingParams?): ItemLoader {
        // A null params gives a null subject, which matches none of the listed types and reaches
        // the throwing branch.
        return when (params?.streamType) {
            // Movies and episodes both use the VOD settings.
            ContentTypes.MOVIE.type, ContentTypes.EPISODE.type -> {
                DefaultItemLoader(params.awsMediaTailorVod)
            }

            ContentTypes.LIVE_CHANNEL.type -> DefaultItemLoader(params.awsMediaTailorLive)
            else -> {
                throw IllegalArgumentException("Invalid Ad strategy")
            }
        }
    }

    fun createTrackingStrategy(adInfo: AwsMediaTailorLiveParams): ItemLoader {
        return when (adInfo.strategy) {
            MediaTailorTrackStrategyType.CLIENT_SIDE.type -> {
                ClientTrackStrategy(adInfo.clientSideTracking, adInfo.clientSideUrl)
            }
            MediaTailorTrackStrategyType.SERVER_SIDE.type -> {
                SsaiFallbackStrategy(adInfo.serverSideTracking)
            }
            else -> {
                throw IllegalArgumentException("Invalid Ad Tracking strategy")
            }
        }
    }
}
