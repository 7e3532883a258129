/*
 * Gathers playback settings through chained setters and, in build, applies them to the
 * BitmovinPlayerView given at construction, then returns that same view. build requires
 * contentType and contentId. It then calls setupContentType, attachPlayerUi, initializePlayer,
 * setOnErrorListener, loadSource and attachPlayerView in that order. The notes below trace which
 * field each setter fills and where build uses it. Each build call reconfigures the same view
 * instance rather than making a new one.
 */
package app.player.bitmovin

import app.ads.model.AnalyticsConfig
import app.mediasession.GoogleMediaSessionConfig
import app.mediasession.PlayerViewBuilder
import com.quanerex.android.mplay_tv.app.player.error.PlayerErrorListener
import com.quanerex.android.mplay_tv.app.player.ads.ContentTypes
import com.quanerex.android.mplay_tv.app.player.playback.view.IPlayerView
import com.quanerex.android.mplay_tv.app.player.playback.view.bitmovin.BitmovinPlayerView
import com.quanerex.android.mplay_tv.app.player.ui.PlayerUiContract

internal class BitmovinPlayerBuilder(private val bitmovinPlayerView: BitmovinPlayerView): PlayerViewBuilder {

    private var manifestUrl: String? = null
    private var analyticsConfig: AnalyticsConfig? = null
    private var thumbnailUrl: String? = null
    private var headers: Map<String, String>? = null
    private var subtitles: List<Any>? = null
    private var title: String? = null
    private var subtitle: String? = null
    private var posterUrl: String? = null
    private var contentType: ContentTypes? = null
    private var playerListener: GoogleMediaSessionConfig? = null
    private var startPosition: Int? = null
    private var errorListener: PlayerErrorListener? = null
    private var trackingId: String? = null
    private var playerUiConfig: PlayerUiContract? = null
    private var contentId: String? = null
    private var duration: Long? = null
    private var licenseKey: String? = null

    /**
     * Stores manifestUrl, the first argument build passes to initializePlayer.
     */
    override fun setPlayerKey(manifestUrl: String?): BitmovinPlayerBuilder {
        this.manifestUrl = manifestUrl
        return this
    }

    /**
     * Stores the Long into duration, which initializePlayer receives.
     */
    override fun setStartPosition(duration: Long?): PlayerViewBuilder {
        this.duration = duration
        return this
    }

    /**
     * The whole config goes to initializePlayer, and its sourceMetadataComponent goes to
     * loadSource.
     */
    override fun setAnalyticsConfig(analyticsConfig: AnalyticsConfig): BitmovinPlayerBuilder {
        this.analyticsConfig = analyticsConfig
        return this
    }

    /**
     * Stores licenseKey, which build passes to initializePlayer.
     */
    override fun setClientSideTrackingAd(licenseKey: String?): PlayerViewBuilder {
        this.licenseKey = licenseKey
        return this
    }

    /**
     * Stores trackingId, the last argument to initializePlayer.
     */
    override fun setOrigin(trackingId: String?): PlayerViewBuilder {
        this.trackingId = trackingId
        return this
    }

    /**
     * Stores contentId, which build requires and passes to initializePlayer.
     */
    override fun setPlaySessionId(contentId: String?): PlayerViewBuilder {
        this.contentId = contentId
        return this
    }

    /**
     * Passed to attachPlayerUi even when null.
     */
    override fun setPlayerUi(playerUiContract: PlayerUiContract?): PlayerViewBuilder {
        this.playerUiConfig = playerUiContract
        return this
    }

    /**
     * Handed to setOnErrorListener as is, null included.
     */
    override fun setPlayerErrorListener(errorListener: PlayerErrorListener?): PlayerViewBuilder {
        this.errorListener= errorListener
        return this
    }

    /**
     * Required, because build throws a plain Exception before touching the view if this was never
     * set.
     */
    override fun setContentType(type: ContentTypes): PlayerViewBuilder {
        this.contentType = type
        return this
    }

    /**
     * Stores title, the first argument to loadSource.
     */
    override fun setSourceUrl(title: String?): PlayerViewBuilder {
        this.title = title
        return this
    }

    /**
     * Both values go to loadSource: thumbnail as thumbnailUrl and webHeader as headers.
     */
    override fun setDrm(thumbnail: String?, webHeader: Map<String, String>?): PlayerViewBuilder {
        this.thumbnailUrl = thumbnail
        this.headers = webHeader
        return this
    }

    /**
     * Passed unchanged to loadSource.
     */
    override fun setSubtitles(subtitles: List<Any>?): PlayerViewBuilder {
        this.subtitles = subtitles
        return this
    }

    /**
     * Stores the index into startPosition, which loadSource receives.
     */
    override fun setAudioTrackIndex(index: Int?): PlayerViewBuilder {
        this.startPosition = index
        return this
    }

    /**
     * Stored as playerListener, the last argument to loadSource.
     */
    override fun setMediaSessionConfig(playerListener: GoogleMediaSessionConfig?): PlayerViewBuilder {
        this.playerListener = playerListener
        return this
    }

    override fun build() : IPlayerView {
        if (this.contentType == null) {
            throw Exception("Error to create player. Content type must be not null")
        }
        bitmovinPlayerView.apply {
            this@BitmovinPlayerBuilder.contentType?.let {
                setupContentType(it)
            }
            attachPlayerUi(this@BitmovinPlayerBuilder.playerUiConfig)

            // A null contentId throws here, after setupContentType and attachPlayerUi have already
            // run on the view.
            this@BitmovinPlayerBuilder.contentId?.let {
                initializePlayer(
                    this@BitmovinPlayerBuilder.manifestUrl,
                    this@BitmovinPlayerBuilder.analyticsConfig,
                    this@BitmovinPlayerBuilder.posterUrl,
                    this@BitmovinPlayerBuilder.licenseKey,
                    this@BitmovinPlayerBuilder.duration,
                    it,
                    this@BitmovinPlayerBuilder.trackingId
                )
            } ?: throw Exception("Error to create player. ContentId must be not null")

            setOnErrorListener(this@BitmovinPlayerBuilder.errorListener)
            loadSource(
                this@BitmovinPlayerBuilder.title,
                this@BitmovinPlayerBuilder.subtitle,
                this@BitmovinPlayerBuilder.thumbnailUrl,
                this@BitmovinPlayerBuilder.analyticsConfig?.sourceMetadataComponent,
                this@BitmovinPlayerBuilder.headers,
                this@BitmovinPlayerBuilder.subtitles,
                this@BitmovinPlayerBuilder.startPosition,
                this@BitmovinPlayerBuilder.playerListener
            )
            attachPlayerView()
        }
        return bitmovinPlayerView
    }

}
