/*
 * Extension helpers that bind an AdnTemplateLayout's skin thumbnail and an AdnBannerImageView to
 * their adnTemplate. They set accessibility text from the a11y map under "context_banner" and load
 * the "picture" image through AdnCanvas. Each image request gets success and error callbacks that
 * show or hide the view, and errors go to AdnErrorTracker. A click handler forwards the template
 * link and click URLs to listener, but only when the link is non-empty; otherwise an error is
 * logged and no listener is set.
 */
package adn.ui

import ads.analytics.AdLogger
import adn.utils.getTextValue
import advertising.AdnErrorTracker
import app.banner.AdnBannerImageView
import app.ui.MapUtils
import app.ui.getIdentifier
import app.ui.hide
import app.ui.isEmptyTemplate
import app.ui.show
import app.ui.toLogMap
import com.quanerex.android.advertising.adn.domain.error.TemplateError
import com.quanerex.android.advertising.adn.presentation.utils.image.CanvasImageRequest
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas

internal fun AdnTemplateLayout.applySkinContentDescription() {
    with(skin) {
        // The description is assigned only when the a11y map is non-null, non-empty and
        // MapUtils.getNonEmptyValue yields a non-null value for "context_banner"; in every other
        // case the current contentDescription is left as it was.
        adnTemplate.a11y?.takeIf { it.isNotEmpty() }?.let { MapUtils.getNonEmptyValue(it, "context_banner") }?.let {
            thumbnailImage.contentDescription = it
        }
    }
}

internal fun AdnBannerImageView.applyContentDescription() {
    adnTemplate.a11y?.takeIf { it.isNotEmpty() }?.let { MapUtils.getNonEmptyValue(it, "context_banner") }?.let {
        contentDescription = it
    }
}

internal fun AdnTemplateLayout.loadSkinPicture() {
    // Inside the lambda, this is the CanvasImageRequest, so the layout is passed through the label
    // this@loadSkinPicture.
    skin.thumbnailImage.loadImageByAdnCanvas(adnTemplate.getTextValue("picture")) {
        loadSkinImageWithCallbacks(this@loadSkinPicture, this)
    }
}

internal fun AdnBannerImageView.loadPicture() {
    loadImageByAdnCanvas(adnTemplate.getTextValue("picture")) {
        loadImageWithCallbacks(this@loadPicture, this)
    }
}

/**
 * Assigning both callbacks overwrites any already on the request, so success always shows the view
 * and failure always hides it and reports.
 */
private fun loadImageWithCallbacks(adnBannerImageView: AdnBannerImageView, request: CanvasImageRequest) {
    request.onSuccess = { adnBannerImageView.onImageLoaded() }
    request.onError = { adnBannerImageView.onImageLoadError() }
}

private fun AdnBannerImageView.onImageLoaded() {
    show()
}

private fun AdnBannerImageView.onImageLoadError() {
    hide()
    AdnErrorTracker.reportTemplateError(
        TemplateError.ImageLoadingException("Error loading image by AdnCanvas"),
        adnTemplate
    )
}

private fun loadSkinImageWithCallbacks(adnTemplateLayout: AdnTemplateLayout, request: CanvasImageRequest) {
    request.onSuccess = { adnTemplateLayout.onSkinImageLoaded() }
    request.onError = { adnTemplateLayout.onSkinImageLoadError() }
}

private fun AdnTemplateLayout.onSkinImageLoaded() {
    skin.thumbnailImage.show()
}

/**
 * Unlike the banner view, the skin hides its whole container and reports the failure only when
 * isEmptyTemplate is true; otherwise just the thumbnail is hidden and nothing is reported.
 */
private fun AdnTemplateLayout.onSkinImageLoadError() {
    skin.thumbnailImage.hide()
    if (adnTemplate.isEmptyTemplate) {
        skin.container.hide()
        AdnErrorTracker.reportTemplateError(
            TemplateError.ImageLoadingException("Error loading image by AdnCanvas"),
            adnTemplate
        )
    }
}

internal fun AdnTemplateLayout.setSkinClickListener() {
    // The link is checked once here, while the click lambda reads adnTemplate.link again each time
    // it is clicked.
    val deepLink = adnTemplate.link
    if (deepLink.isNullOrEmpty()) {
        AdLogger.logError(
            adnTemplate.getIdentifier(),
            "The deep link in Top Home Banner Image is null or empty",
            Exception("The deep link in Top Home Banner Image is null or empty"),
            adnTemplate.toLogMap()
        )
    } else {
        // The listener is attached to the skin container rather than the thumbnail, so the whole
        // container reacts to clicks.
        skin.container.setOnClickListener {
            listener(adnTemplate.link, adnTemplate.clickUrls)
        }
    }
}

internal fun AdnBannerImageView.setClickListener() {
    val deepLink = adnTemplate.link
    if (deepLink.isNullOrEmpty()) {
        AdLogger.logError(
            adnTemplate.getIdentifier(),
            "The deep link in Top Home Banner Image is null or empty",
            Exception("The deep link in Top Home Banner Image is null or empty"),
            adnTemplate.toLogMap()
        )
    } else {
        setOnClickListener {
            listener(adnTemplate.link, adnTemplate.clickUrls)
        }
    }
}
