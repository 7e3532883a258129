/*
 * Drives a hero slider shown above a carousel grid. bind wires the HubFragment listeners to
 * companion handlers, and render pushes the chosen content into the slider through the held
 * binding. The handlers share state on the presenter: the binding, the first hero card, the last
 * selected position and lastFocusKey, which keeps onContentFocused from reporting the same focus
 * twice. setBinding must run before bindHero or render. Until then both only return null. Focusing
 * a service-backed item renders that item with focus and reports it. Any other focus re-renders
 * the hero dimmed.
 */
package app.home.carousel

import app.callback.NullaryFunction
import app.callback.QuinaryFunction
import app.grid.HubFragment
import app.progressbar.AttrsProgressBarComponent
import app.slider.SliderComponentAttrs
import app.ui.binding.SliderBinding
import app.ui.button.MPlayButtonAttrs
import carousel.Carousel
import carousel.CarouselContent
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeCarouselDTO
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.handler.FeedIntentHandler
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import java.lang.ref.WeakReference

class CarouselPresenter(
    private val url: String,
    private val intentHandler: FeedIntentHandler,
    private val onContentFocused: QuinaryFunction


    ) {
    /**
     * Held strongly once setBinding takes it out of the weak reference. While null, render and
     * setPaddingStart do nothing and return null.
     */
    private var carouselBinding: SliderBinding? = null
    /**
     * Updated only on item focus. playContent uses it as the source position, so it is null if
     * play happens before any item was focused.
     */
    private var lastPosition: Int? = null
    /**
     * Set only by the first bindHero and never replaced, so later carousels do not change the
     * hero.
     */
    private var heroCard: CarouselContent? = null
    /**
     * Last reported focus key, in the form carouselId|row|index|sourceId. A report fires only when
     * a new key differs from it.
     */
    private var lastFocusKey: String? = null
    /**
     * Lazy, so the module name is derived from the url once, on first use; it is the url itself,
     * the key FeedFragment flushes the viewport queue under.
     */
    private val sourceId by lazy { buildSourceId(url) }

    val binding: SliderBinding?
        get() = carouselBinding

    val position: Int?
        get() = lastPosition

    companion object {

        private fun buildSourceId(url: String): String =
            url

        /**
         * Returns without acting when contentId is null. Live events open by id alone. Other
         * content also passes the hero image as the platform and content.type as the launcher
         * type.
         */
        private fun playContent(content: CarouselContent, src: CarouselPresenter) {
            val contentId = content.contentId ?: return
            val source =
                SourceModel(
                    type = "mplay_home",
                    position = src.position,
                    filter = buildSourceId(src.url),
                    nameCarousel = content.carouselName,
                    positionCarousel = 0,
                )

            if (content.contentType == ContentTypes.LIVE_EVENT) {
                src.intentHandler.openContent(contentId, source)
            } else {
                src.intentHandler.openContentWithParams(
                    contentId = contentId,
                    platform = content.images?.hero,
                    launcherType = content.type,
                    sourceModel = source,
                )
            }
        }

        /**
         * Unlike playContent, a missing contentId is sent as an empty string instead of stopping,
         * and the position is fixed at 0.
         */
        private fun openContent(content: CarouselContent, src: CarouselPresenter) {
            val source =
                SourceModel(
                    type = "mplay_home",
                    position = 0,
                    filter = buildSourceId(src.url),
                    nameCarousel = content.carouselName,
                    positionCarousel = 0,
                )
            src.intentHandler.openContent(content.contentId ?: "", source)
        }

        private fun onItemFocused(
            src: CarouselPresenter,
            slider: HubFragment,
            cardDTO: CarouselContent,
            carouselPosition: Int,
            index: Int,
        ) {
            src.lastPosition = slider.getLastSelectedPosition()
            if (cardDTO.carouselType.hasToService) {
                // The item report below stands for this focus, so render's hero report is skipped
                // and the last item key is kept.
                val previousKey = src.lastFocusKey
                // Example: carouselId "c1" and url "u" give "c1|0|0|u". This is the key render
                // builds for its hero report, so render sees no change and stays silent.
                src.lastFocusKey = "${cardDTO.carouselId}|0|0|${src.sourceId}"
                src.render(cardDTO, true)
                // Restored so the check below compares against the previous item report, not the
                // temporary key.
                src.lastFocusKey = previousKey
            } else {
                // Rendered without focus, which dims the hero to 0.5 alpha and skips render's
                // focus report.
                src.render(src.heroCard, false)
            }
            if (cardDTO.carouselType.hasToService) {
                val focusKey =
                    "${cardDTO.carouselId}|$carouselPosition|$index|${src.sourceId}"
                // Example: focusing c1 at row 2, index 3 gives "c1|2|3|u". Focusing it again
                // reports nothing, and moving to index 4 reports once.
                if (focusKey != src.lastFocusKey) {
                    src.lastFocusKey = focusKey
                    src.onContentFocused.invoke(
                        cardDTO.carouselTittle,
                        cardDTO.carouselId,
                        carouselPosition,
                        index,
                        src.sourceId,
                    )
                }
            }
        }

        private fun onContentClicked(
            slider: HubFragment,
            src: CarouselPresenter,
            content: CarouselContent,
        ) {
            val contentId = content.contentId ?: return
            // positionCarousel is selectedPosition plus one, so it counts from 1. The other
            // handlers fix it at 0.
            val source =
                SourceModel(
                    type = "mplay_home",
                    position = slider.getLastSelectedPosition(),
                    filter = src.sourceId,
                    nameCarousel = content.carouselName,
                    positionCarousel = slider.selectedPosition.plus(1),
                )
            src.intentHandler.openContent(contentId, source)
        }

        private fun onCarouselDtoClick(src: CarouselPresenter, dto: HomeCarouselDTO) {
            // Fires on the carousel-loaded listener and asks the intent handler for more items
            // under this url.
            src.intentHandler.loadMore(src.url, dto)
        }
    }

    fun showCarousel(
        slider: HubFragment,
        dto: Carousel,
        position: Int?,
    ) {
        slider.loadCarousel(dto, position)
    }

    fun showCarouselAt(
        slider: HubFragment,
        dto: Carousel,
        carouselPosition: Int?,
        index: Int?,
    ) {
        // A null row becomes row 0, while a null index is passed through unchanged.
        slider.updateCarouselRow(dto, carouselPosition ?: 0, index)
    }

    fun setBinding(newBinding: WeakReference<SliderBinding>) {
        // Takes the referent at call time only. If it was already cleared, the binding becomes
        // null.
        carouselBinding = newBinding.get()
    }

    private fun createPlayAction(
        content: CarouselContent?,
        requestFocus: Boolean,
    ): MPlayButtonAttrs? {
        if (content == null) return null
        // Null when the content has no primary button. Focus is requested only when the content
        // has focusHero and the caller asked for focus.
        return content.primaryButton?.apply {
            onSelect = NullaryFunction { playContent(content, this@CarouselPresenter) }
            this.requestFocus = content.focusHero && requestFocus
        }
    }

    private fun createOpenAction(
        content: CarouselContent?,
        requestFocus: Boolean = false,
    ): MPlayButtonAttrs? {
        if (content == null) return null

        // render calls this without requestFocus, so the secondary button never takes focus from
        // render.
        return content.secondaryButton?.apply {
            onSelect = NullaryFunction { openContent(content, this@CarouselPresenter) }
            this.requestFocus = requestFocus
        }
    }

    fun bind(slider: HubFragment): HubFragment {
        slider.apply {
            // Listener arguments are cast unchecked. Any other type throws ClassCastException.
            setItemClickListener { cardDTO, position, index ->
                onItemFocused(
                    this@CarouselPresenter,
                    slider,
                    cardDTO as CarouselContent,
                    position as Int,
                    index as Int,
                )
            }
            setContentClickListener { cardDTO ->
                onContentClicked(
                    slider,
                    this@CarouselPresenter,
                    cardDTO as CarouselContent,
                )
            }
            setCarouselLoadedListener { cardDTO ->
                onCarouselDtoClick(this@CarouselPresenter, cardDTO as HomeCarouselDTO)
            }
        }
        return slider
    }

    fun bindHero(carousel: Carousel) {
        if (heroCard == null) {
            // first() throws NoSuchElementException if the first carousel given has no content.
            heroCard = carousel.content.first()
        }
        render(heroCard, requestFocus = true)
    }

    fun render(
        content: CarouselContent?,
        requestFocus: Boolean,
    ): SliderBinding? {
        carouselBinding?.apply {
            // A focused render is fully opaque, and an unfocused one is dimmed to half.
            slider.alpha = if (requestFocus) 1f else 0.5f
            val titleHero = content?.title ?: ""
            val episodeTitle = content?.episodeTitle
            // With null content the slider gets empty texts, the MOVIE type and 4 description
            // lines.
            val contentType = content?.contentType ?: ContentTypes.MOVIE
            val subTitleHero = content?.subtitle ?: ""
            val descriptionHero = content?.description ?: ""
            val descriptionMaxLines = content?.descriptionMaxLines ?: 4
            val image = content?.images?.hero
            val playButton = createPlayAction(content, requestFocus)
            val openButton = createOpenAction(content)
            val heroRating = content?.rating?.ageClassification
            val badges = content?.badges

            // Live content shows no progress bar.
            val mProgressBarComponent =
                if (listOf(ContentTypes.LIVECHANNEL, ContentTypes.LIVE_EVENT)
                        .contains(content?.contentType).not()
                ) {
                    content?.progress?.let {
                        AttrsProgressBarComponent(
                            progress = it.progress,
                            title = it.progressLabel,
                        )
                    }
                } else {
                    null
                }
            // Computed once and used for both the attributes and the focus step below, so they
            // always agree.
            val focusAfterRender = content != null && content.focusHero && requestFocus
            slider.setAttributes(
                SliderComponentAttrs(
                    title = titleHero,
                    episodeTitle = episodeTitle,
                    type = contentType,
                    subtitle = subTitleHero,
                    description = descriptionHero,
                    descriptionMaxLines = descriptionMaxLines,
                    image = image,
                    badges = badges,
                    progressBar = mProgressBarComponent,
                    primaryButton = playButton,
                    secondaryButton = openButton,
                    tagText = heroRating,
                    requestFocus = focusAfterRender,
                    progressBarClimbedUp = true,
                ),
            )

            if (content != null && focusAfterRender) {
                slider.requestFocus()

                // A hero focus is always reported as row 0, index 0, which is the same key
                // onItemFocused sets temporarily.
                val focusKey = "${content.carouselId}|0|0|${this@CarouselPresenter.sourceId}"
                if (focusKey != this@CarouselPresenter.lastFocusKey) {
                    this@CarouselPresenter.lastFocusKey = focusKey
                    onContentFocused.invoke(
                        content.carouselTittle,
                        content.carouselId,
                        0,
                        0,
                        sourceId,
                    )
                }
            }
            slider.requestLayout()
        }
        // Returns the binding even when it is null, so callers can tell whether anything was
        // rendered.
        return carouselBinding
    }

    fun setPaddingStart(paddingStart: Float): SliderBinding? =
        carouselBinding?.apply {
            // Sets only start padding and resets the other sides to 0. The float is truncated, for
            // example 12.7 becomes 12.
            slider.setPadding(paddingStart.toInt(), 0, 0, 0)
        }
}
