/*
 * Converts the ad network's remote response DTOs into domain AdnTemplate models. The top-level
 * mapper reads only the first response item and converts its dates, texts, coupon, tracking URL
 * lists, lazy rates and verification scripts. It hands content-specific pieces to helpers:
 * full-screen video, slider config, and a child list whose entries are dispatched by their runtime
 * DTO subtype. The brand and display catalog child mappers accept any ContentDTO but cast it to
 * their own subtype, so they must only be given matching DTOs, as toChildTemplates does.
 */
package adn.mapper

import config.SliderContent
import adn.util.parseDate
import com.quanerex.android.advertising.adn.data.datasource.remote.model.AdnResponseDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.BrandChildDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.BrandDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.DisplayCatalogChildDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.FullScreenDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.FullScreenUrlDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.FullScreenVideosDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.MainSliderChildDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.MainSliderDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.VideoChildDTO
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateBrandChild
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateDCAChild
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateMainSliderChild
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateVideoChild
import com.quanerex.android.advertising.adn.domain.model.Coupon
import com.quanerex.android.advertising.adn.domain.model.FullScreenConfig
import com.quanerex.android.advertising.adn.domain.model.FullScreenUrl
import com.quanerex.android.advertising.adn.domain.model.FullScreenVideo
import com.quanerex.android.advertising.adn.domain.model.Highlight
import com.quanerex.android.advertising.adn.domain.model.Price
import com.quanerex.android.advertising.adn.domain.model.Promise
import com.quanerex.android.advertising.adn.domain.model.Reviews
import com.quanerex.android.advertising.adn.domain.model.Seller
import com.quanerex.android.advertising.adn.domain.model.Shipping
import com.quanerex.android.advertising.adn.domain.model.TemplateType
import com.quanerex.android.advertising.adn.domain.model.VerificationScripts
import com.quanerex.android.advertising.adn.domain.model.VideoConfig
import com.quanerex.android.advertising.adn.domain.model.VideoConfigLanguages
import com.quanerex.android.advertising.adn.domain.model.VideoFinishedOverlay
import com.quanerex.android.viewability.sdk.model.VerificationScriptWrapper

/**
 * Converts an [AdnResponseDTO] from the API into a domain [AdnTemplate].
 *
 * Returns `null` when the response contains no items.
 */
fun AdnResponseDTO.toAdnTemplate(): AdnTemplate? {
    // Only the first item is mapped and any further items are ignored, so an empty items list
    // makes the whole result null.
    return items.firstOrNull()?.let { item ->
        val startDate = item.startDate.parseDate()
        val endDate = item.endDate.parseDate()
        // The texts map is copied so promotion_tag can be added without touching the DTO; a
        // missing promotion tag becomes an empty string, and when the content has no texts the
        // result stays null and no tag is added.
        val texts = item.content.texts?.toMutableMap()?.apply { put("promotion_tag", item.template.promotionTag.orEmpty()) }
        val images = item.content.images
        // A coupon whose text is null or empty is dropped entirely, even if its colors are
        // present.
        val coupon = item.content.coupon
            ?.takeUnless { it.text.isNullOrEmpty() }
            ?.let { Coupon(text = it.text, textColor = it.textColor, backgroundColor = it.backgroundColor) }
        val fullScreen = item.content.toFullScreenVideo()
        val colors = item.content.colors
        val a11y = item.content.a11y
        val link = item.content.actions?.contentLink?.link
        // Empty URL strings are removed from the click, delayed print and viewable lists, but the
        // print URL list on the next line keeps them.
        val clickUrls = item.eventTracking.clickUrls?.map { it.url }?.filter { url -> url.length > 0 }
        val printUrls = item.eventTracking.printUrls?.map { it.url }
        val delayedPrintUrls = item.eventTracking.delayedPrintUrls?.map { it.url }?.filter { url -> url.length > 0 }
        val viewableUrls = item.eventTracking.viewableUrls?.map { it.url }?.filter { url -> url.length > 0 }
        // A positive lazy value is read as a percentage, so 50 becomes 0.5; zero or a negative
        // value is kept unscaled, so 0 stays 0.0 and -1 stays -1.0.
        val lazyRate = item.lazy.takeIf { it > 0 }
            ?.div(100f)
            ?: item.lazy.toFloat()
        // Unlike lazy, the override is always divided by 100 when present, so 0 becomes 0.0 and
        // -20 becomes -0.2; an absent override stays null.
        val lazyLoadingOverride = item.lazyLoadingOverride?.let { it / 100f }
        val type = TemplateType.fromTag(item.template.tag)
        val skin = item.template.skin
        // A null resource list gives null scripts, while null entries inside a present list are
        // skipped, so the wrapper list may be empty.
        val verificationScripts = item.verificationResources?.let {
            VerificationScripts().apply {
                addAll(it.filterNotNull().map { wrapper -> VerificationScriptWrapper(wrapper.vendorKey, wrapper.resourceUrl, wrapper.verificationParameters) })
            }
        }
        val sliderContent = item.content.toSliderContent()
        // Children of any other ContentDTO subtype are dropped by toChildTemplates rather than
        // failing.
        val children = item.content.children.toChildTemplates()
        val placementId = item.placementId
        val slotId = item.slotId
        // The verified store flag is only read when the item's content is a BrandDTO; every other
        // content type maps to false.
        val isVerified = (item.content as? BrandDTO)?.isVerifiedStore ?: false
        val printId = item.printId
        AdnTemplate(
            startDate = startDate,
            endDate = endDate,
            texts = texts,
            images = images,
            coupon = coupon,
            videos = fullScreen,
            colors = colors,
            a11y = a11y,
            config = sliderContent,
            items = children,
            link = link,
            clickUrls = clickUrls,
            printUrls = printUrls,
            delayedPrintUrls = delayedPrintUrls,
            viewableUrl = viewableUrls,
            lazy = lazyRate,
            lazyLoadingOverride = lazyLoadingOverride,
            template = type,
            skin = skin,
            verificationResources = verificationScripts,
            isVerifiedStore = isVerified,
            placementId = placementId,
            slotId = slotId,
            printId = printId
        )
    }
}

/**
 * Converts a DTO of type [BrandChildDTO], [VideoChildDTO], [MainSliderChildDTO], or
 * [DisplayCatalogChildDTO] into a domain [AdnTemplateBrandChild], [AdnTemplateVideoChild],
 * [AdnTemplateMainSliderChild], or [AdnTemplateDCAChild].
 */
fun List<ContentDTO>.toChildTemplates() = mapNotNull { dto ->
    when (dto) {
        is BrandChildDTO -> dto.toBrandChild()
        is VideoChildDTO -> dto.toVideoChild()
        is MainSliderChildDTO -> dto.toMainSliderChild()
        is DisplayCatalogChildDTO -> dto.toDisplayCatalogChild()
        else -> null
    }
}

/**
 * Extracts the [FullScreenVideo] from [FullScreenVideosDTO] content, or `null` otherwise.
 */
fun ContentDTO.toFullScreenVideo(): FullScreenVideo? = when (this) {
    is FullScreenVideosDTO -> videos?.toFullScreenVideoFromDto()
    else -> null
}

/**
 * Extracts [SliderContent] from [MainSliderDTO], or `null` otherwise.
 */
fun ContentDTO.toSliderContent(): SliderContent? = when (this) {
    is MainSliderDTO -> config
    else -> null
}

fun ContentDTO.toBrandChild(): AdnTemplateBrandChild {
    // The unchecked cast throws ClassCastException for any other ContentDTO subtype;
    // toChildTemplates calls this only after an is BrandChildDTO check.
    val brandChild = this as BrandChildDTO
    return AdnTemplateBrandChild(
        texts = texts,
        images = images,
        colors = colors,
        link = actions?.contentLink?.link,
        clickUrls = brandChild.eventTracking.clickUrls?.map { it.url }?.filter { url -> url.length > 0 },
        title = brandChild.title,
        subtitle = brandChild.subtitle,
        attributes = brandChild.attributes,
        picture = brandChild.picture,
        price = brandChild.price?.let {
            // A null or empty vertical is stored as null. Brand prices never carry a previous
            // amount, even when the discount label has one.
            val vertical = brandChild.vertical
            if (vertical.isNullOrEmpty()) {
                Price(
                    amount = it.amount,
                    currencyId = it.currencyId,
                    previousAmount = null,
                    vertical = null,
                    discount = it.discountLabel?.text
                )
            } else {
                Price(
                    amount = it.amount,
                    currencyId = it.currencyId,
                    previousAmount = null,
                    vertical = vertical,
                    discount = it.discountLabel?.text
                )
            }
        },
        shipping = brandChild.shipping?.let {
            // Shipping is copied field by field, and a missing shipping block gives null.
            Shipping(
                text = it.text,
                isFull = it.isFull
            )
        },
        highlight = brandChild.highlight?.takeUnless {
            // The highlight is dropped when text, background and text color are all null or
            // empty, or when any one of them is null, so the non-null assertions below cannot fail.
            (it.text.isNullOrEmpty() && it.background.isNullOrEmpty() && it.textColor.isNullOrEmpty()) ||
                it.text == null || it.background == null || it.textColor == null
        }?.let {
            // The takeUnless check above drops any highlight with a null text, background or text
            // color, so these non-null assertions cannot fail.
            Highlight(
                text = it.text!!,
                iconId = it.iconId,
                background = it.background!!,
                textColor = it.textColor!!
            )
        },
        promise = brandChild.promise?.takeIf {
            // A promise is kept only when text, color and background are all non-empty, which
            // makes the assertions below hold; a missing isFull defaults to false.
            it.text.isNullOrEmpty().not() && it.color.isNullOrEmpty().not() && it.background.isNullOrEmpty().not()
        }?.let { Promise(text = it.text!!, color = it.color!!, background = it.background!!, isFull = it.isFull ?: false) },
        storeName = brandChild.storeName,
        followers = brandChild.followers,
        officialStore = brandChild.officialStore
    )
}

fun ContentDTO.toDisplayCatalogChild(): AdnTemplateDCAChild {
    // Same unchecked cast as toBrandChild; a non-DisplayCatalogChildDTO receiver throws, and
    // toChildTemplates only calls this for that subtype.
    val dcaChild = this as DisplayCatalogChildDTO
    return AdnTemplateDCAChild(
        texts = texts,
        images = images,
        colors = colors,
        link = actions?.contentLink?.link,
        clickUrls = dcaChild.eventTracking.clickUrls?.map { it.url }?.filter { url -> url.length > 0 },
        price = dcaChild.price?.let {
            // Unlike the brand mapping, the previous amount is taken from the discount label, and
            // the vertical is always null.
            Price(
                amount = it.amount,
                currencyId = it.currencyId,
                previousAmount = it.discountLabel?.previousAmount,
                vertical = null,
                discount = it.discountLabel?.text
            )
        },
        reviews = Reviews(
            ratingAverage = dcaChild.reviews?.ratingAverage ?: 0f,
            total = dcaChild.reviews?.total ?: 0
        ),
        seller = if (dcaChild.seller?.text != null) Seller(dcaChild.seller?.text?.trim().orEmpty()) else null,
    )
}

/**
 * All four tracking lists here drop empty URL strings, including print URLs. The picture is the
 * nested src, null if any level is missing.
 */
fun MainSliderChildDTO.toMainSliderChild(): AdnTemplateMainSliderChild =
    AdnTemplateMainSliderChild(
        texts = texts,
        images = images,
        colors = colors,
        link = actions?.contentLink?.link,
        clickUrls = eventTracking.clickUrls?.map { it.url }?.filter { url -> url.length > 0 },
        viewUrls = eventTracking.viewableUrls?.map { it.url }?.filter { url -> url.length > 0 },
        delayedPrintUrls = eventTracking.delayedPrintUrls?.map { it.url }?.filter { url -> url.length > 0 },
        printUrls = eventTracking.printUrls?.map { it.url }?.filter { url -> url.length > 0 },
        source = source,
        track = track,
        picture = picture?.url?.src,
    )

fun VideoChildDTO.toVideoChild(): AdnTemplateVideoChild {
    // HLS is preferred when non-empty; otherwise the DASH URL is used even if it is empty too.
    val finalUrl = url.hls
        .takeIf { it.isNotEmpty() }
        ?: url.dash

    // Audio languages default to an empty list. The finished overlay's print URLs keep empty
    // strings, while its click URLs drop them.
    return AdnTemplateVideoChild(
        texts = texts,
        images = images,
        colors = colors,
        link = actions?.contentLink?.link,
        videoClicksUrls = eventTracking.clickUrls?.map { it.url }?.filter { url -> url.length > 0 },
        url = finalUrl,
        config = VideoConfig(VideoConfigLanguages(configDTO.audioLanguages.orEmpty())),
        finishedOverlay = VideoFinishedOverlay(
            finishedOverlayDTO.texts,
            finishedOverlayDTO.actions?.contentLink?.link,
            clickUrls = finishedOverlayDTO.eventTracking.clickUrls?.map { it.url }?.filter { url -> url.length > 0 },
            printUrls = finishedOverlayDTO.eventTracking.printUrls?.map { it.url }
        )
    )
}

/**
 * A null URL becomes an empty string; the other fields are passed through unchanged.
 */
fun FullScreenUrlDTO.toFullScreenUrl(): FullScreenUrl =
    FullScreenUrl(type, url.orEmpty(), bitrate, width, height, mimetype)

fun FullScreenDTO.toFullScreenVideoFromDto(): FullScreenVideo {
    // A missing urls list stays null rather than becoming empty.
    val fullScreenUrls: List<FullScreenUrl>? = urls?.map { it.toFullScreenUrl() }
    val config: FullScreenConfig? = config?.let {
        // Each timing string is parsed with toLongOrNull, so both a missing value and an
        // unparseable one such as "abc" fall back to the default, e.g. timeToFetch 180000. A
        // missing duration becomes -1 and a missing content id becomes empty.
        FullScreenConfig(
            contentId = it.contentId.orEmpty(),
            duration = it.duration ?: -1,
            timeToFetch = it.timeToFetch?.toLongOrNull() ?: 180000L,
            timeToFetchPostError = it.timeToFetchPostError?.toLongOrNull() ?: 90000L,
            timeToFetchPostSplash = it.timeToFetchPostSplash?.toLongOrNull() ?: 300000L,
            showAdsTimeout = it.showAdsTimeout?.toLongOrNull() ?: 3000L,
            preloadTimeout = it.preloadTimeout?.toLongOrNull() ?: 1000L
        )
    }
    // A FullScreenVideo is returned even when both urls and config are null. toFullScreenVideo
    // reaches this only for FullScreenVideosDTO content with non-null videos.
    return FullScreenVideo(
        urls = fullScreenUrls,
        config = config
    )
}
