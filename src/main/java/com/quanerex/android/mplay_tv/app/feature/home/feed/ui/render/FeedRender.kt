/*
 * Drives the home feed's hero slider and wires the carousel's callbacks to navigation.
 * setupCarousel registers listeners that store the selected row in carouselId, rebind the slider
 * on selection and send actions to intentHandler. showRandomHero and the selection listener both
 * end in bindSlider, which fills the slider through the attached sliderHolder. The slider buttons
 * read carouselId when clicked, so it reports the row last selected rather than the row at bind
 * time. Nothing is drawn until sliderHolder is assigned from outside.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.ui.render

import badgeattrs.BadgeAttributes
import buttonattrs.ButtonAttributes
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.handler.FeedIntentHandler
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponentType
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import com.quanerex.android.mplay_tv.app.uicomponents.fragment.CarouselFragment
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import homebinding.SliderHolder
import homemodel.HeroSection
import homemodel.MediaItem
import progressattrs.ProgressAttributes
import sliderattrs.SliderAttributes
import java.util.Locale

internal class FeedRender(
    val intentHandler: FeedIntentHandler
) {

    /**
     * Must be assigned before bindSlider can draw anything; while null, every bind returns null.
     */
    var sliderHolder: SliderHolder? = null
    /**
     * Written only by the selection listener; null until a carousel item is first selected.
     */
    var carouselId: Int? = null
    /**
     * Once set, it stays fixed for later showRandomHero calls.
     */
    var heroMedia: MediaItem? = null

    /**
     * Returns the same fragment it was given, so the call can be chained.
     */
    fun setupCarousel(carouselFragment: CarouselFragment): CarouselFragment {
        carouselFragment.setOnContentSelectedListener { media ->
            carouselId = carouselFragment.selectedRow

            // Items with an empty description leave the slider unchanged. A null flag passes
            // bindSlider's early return and yields a non-hero layout with no buttons and no focus.
            if (media.description.isNotEmpty()) {
                bindSlider(media, null)
            }
        }

        // Items without a contentId ignore the action.
        carouselFragment.contentActionListener = { media ->
            media.contentId?.let {
                intentHandler.openMedia(
                    mediaId = it,
                    sourceModel = SourceModel(
                        let = "mplay_home",
                        row = carouselFragment.selectedRow,
                        selectionId = it,
                        selectionName = media.title?.lowercase(Locale.ROOT),
                        position = media.position,
                        experiment = media.caption
                    )
                )
            }
        }

        carouselFragment.carouselAddedListener = {
            intentHandler.openNextCarousel(it)
        }

        return carouselFragment
    }

    fun showRandomHero(hero: HeroSection) {
        if (heroMedia == null) {
            // Picks a random item only once. If items is empty, heroMedia stays null, the slider
            // is bound with empty text, and the next call picks again.
            heroMedia = hero.items.randomOrNull()
        }

        bindSlider(heroMedia, true)
    }

    fun bindSlider(
        media: MediaItem?,
        isHeroMedia: Boolean?
    ): SliderHolder? {
        // Without a holder nothing is bound and null is returned.
        val holder = sliderHolder ?: return null
        // An explicit non-hero flag leaves the slider untouched
        if (isHeroMedia == false) return null
        holder.slider.apply {
            val attributes = SliderAttributes(
                title = media?.headline.orEmpty(),
                headline = media?.subtitle,
                contentType = media?.contentType ?: ContentTypes.MOVIE,
                headerTag = media?.tag.orEmpty(),
                description = media?.footer.orEmpty(),
                nextDescription = if (isHeroMedia == true) {
                    // Hero binds pass 2 and every other bind passes 4.
                    2
                } else {
                    4
                },
                imageUrl = media?.image?.url,
                badges = media?.badges?.mapNotNull { badge ->
                    when (badge.kind) {
                        "badge_trend" -> BadgeAttributes(badge.text ?: "", BadgeComponentType.FILLED)
                        "badge_default" -> BadgeAttributes(badge.text ?: "", BadgeComponentType.HOLLOW)
                        else -> null
                    }
                } ?: listOf(),

                footerProgress = media?.progress?.let {
                    // Copies the item's current and total values unchanged.
                    ProgressAttributes(it.current, it.total)
                },
                secondaryButton = if (isHeroMedia == true) {
                    // The more-information button exists only for hero binds and opens the item
                    // through intentHandler.
                    ButtonAttributes(
                        titleRes = R.string.mplay_tv_app_more_information,
                        type = MPlayButtonType.PRIMARY
                    ) {
                        intentHandler.openMedia(
                            mediaId = media?.contentId ?: "",
                            sourceModel = SourceModel(
                                let = "mplay_home",
                                row = carouselId,
                                selectionId = media?.contentId.orEmpty(),
                                selectionName = media?.title?.lowercase(Locale.ROOT),
                                experiment = media?.caption,
                                position = media?.position
                            )
                        )
                    }
                } else {
                    // Non-hero binds show no secondary button.
                    null
                },
                primaryButton = if (isHeroMedia == true && media != null && media.contentId != null &&
                    media.contentType != ContentTypes.SHOW &&
                    media.trailer == null
                ) {
                    // The play button needs a hero bind, a non-null item with a contentId, a type
                    // other than SHOW and no trailer. Otherwise primaryButton is null.
                    ButtonAttributes(
                        titleRes = R.string.mplay_tv_app_see_it_now,
                        drawableDescription = "ic_play",
                        type = MPlayButtonType.PRIMARY,
                        requestFirstFocus = true
                    ) {
                        // These values are read only when the button is clicked.
                        val imageUrl = media.image?.url
                        val mediaId = media.contentId.orEmpty()
                        val mediaTitle = media.title
                        // Unlike the other two SourceModels, this one carries no selection id or
                        // name.
                        val sourceModel = SourceModel(
                            let = "mplay_home",
                            row = carouselId,
                            experiment = media.caption,
                            position = media.position
                        )
                        // Starts the player directly from the handler's activity, without going
                        // through openMedia.
                        val activityHolder = intentHandler.activityHolder
                        activityHolder.activity.startActivity(
                            PlayerActivity.createIntent(
                                activity = activityHolder.activity,
                                contentId = mediaId,
                                posterUrl = imageUrl,
                                contentTitle = mediaTitle,
                                sourceModel = sourceModel
                            )
                        )
                    }
                } else {
                    null
                },
                label = media?.label?.text,
                hasFocus = isHeroMedia == true,
                loadRequestedByUser = true
            )
            // Attributes are applied first, then a hero bind takes focus and the view is laid out
            // again.
            setAttributes(attributes)
            if (isHeroMedia == true) {
                requestFocus()
            }
            requestLayout()
        }
        return holder
    }
}
