package adn.utils

import android.net.Uri
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateChild
import com.quanerex.android.advertising.adn.presentation.utils.ColorUtils
import fullscreen.FullScreenConfigs

/**
 * Parses the color stored under [colorName] with [ColorUtils.parseColor].
 *
 * @param colorName The key value to get inside the colors [Map] of the ads [AdnTemplate].
 * @param defaultColor The fallback color handed to [ColorUtils.parseColor].
 * @return the [Int] resulting from parsing the value stored under [colorName] in the colors
 * [Map] of the ads [AdnTemplate]; an empty value is parsed when the key or the [Map] is missing.
 * @receiver This is the [AdnTemplate] to be extracted the [colorName] [String] from.
 */
internal fun AdnTemplate.getColor(colorName: String, defaultColor: Int) = ColorUtils.parseColor((colors?.getOrElse(colorName, { "" }) ?: "") as String, defaultColor)

/**
 * @receiver the [AdnTemplate]
 * @return the video url or null if the url is not available
 */
internal fun AdnTemplate.getVideoUrl(): String? {
    // Only the first url is used; a blank url becomes null instead of an empty string.
    return videos?.let { it.urls?.firstOrNull()?.url }?.let { url ->
        if (url.isNullOrBlank()) {
            null
        } else {
            Uri.parse(url).toString()
        }
    }
}

/**
 * Missing map or key yields an empty string; a non-String value would fail the cast.
 */
internal fun AdnTemplate.getTextValue(imageName: String) = ((images?.getOrElse(imageName, { "" }) ?: "") as String)

internal fun AdnTemplateChild.getChildText(imageName: String) = images?.get(imageName) ?: ""

internal fun AdnTemplate.getLabel(textName: String) = ((texts?.getOrElse(textName, { "" }) ?: "") as String)

/**
 * Takes the text after the last dot and before any query, so "a/b.mp4?x=1" gives "mp4".
 */
internal fun AdnTemplate.getVideoName(): String? =
    getVideoUrl()?.substringAfterLast(".")?.substringBefore("?")

/**
 * With no video url the key becomes "splash_ads.null".
 */
internal fun AdnTemplate.getSplashAdsKey(): String = "splash_ads." + this.getVideoName()

/**
 * Extension function to [AdnTemplate]. Returns the content_id if the ADN is a FullScreen ADN. Otherwise, returns NULL.
 */
internal fun AdnTemplate?.getFullScreenConfigId(): String? {
    return this?.videos?.config?.contentId
}

internal fun AdnTemplate?.isSupportedFullScreenConfig(): Boolean {
    // A null template or missing content id yields null, which only matches if the supported ids
    // contain null.
    return FullScreenConfigs.supportedConfigIds()
        .contains(this?.getFullScreenConfigId())
}

/**
 * Returns true when the print urls are missing, empty or their first entry is blank.
 */
internal fun AdnTemplate.hasOnlyBlankItems(): Boolean = when {
    // Only the first entry is checked; later blank entries are ignored.
    !printUrls.isNullOrEmpty() && !printUrls?.firstOrNull().isNullOrBlank() -> false
    else -> true
}
