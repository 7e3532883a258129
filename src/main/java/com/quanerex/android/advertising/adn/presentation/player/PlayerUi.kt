/*
 * Flattens an AdnTemplate into a presentation model. Template-level texts, click URLs, link and
 * the a11y map become PlayerUi fields. The first video child's images, texts, finished overlay and
 * audio languages become a nested PlayerVideoUi. Every field is nullable, so missing keys or a
 * missing video child give nulls rather than errors.
 */
package com.quanerex.android.advertising.adn.presentation.player

import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateVideoChild

data class PlayerUi(
    val title: String?,
    val subTitle: String?,
    val overlapText: String?,
    val badgeText: String?,
    val cta: String?,
    val ctaClicksAnalyticsUrls: List<String>?,
    val ctaClickActionUrl: String?,
    val videoUi: PlayerVideoUi,
    val a11y: Map<String,String>?) {

    companion object {
        fun fromTemplate(adnTemplate: AdnTemplate): PlayerUi {
            // If items holds no AdnTemplateVideoChild, videoChild is null. A PlayerVideoUi is
            // still built, with every field null.
            val videoChild: AdnTemplateVideoChild? = adnTemplate.items.filterIsInstance<AdnTemplateVideoChild>().firstOrNull()
            // The thumbnail's content description reuses the child's "title" text, and the
            // finished-overlay button text comes from its "button" key.
            val videoUI = PlayerVideoUi(
                thumbnailUrl = videoChild?.images?.get("thumbnail"),
                thumbnailContentDescription = videoChild?.texts?.get("title"),
                videoUrl = videoChild?.url,
                finishedVideoButtonText = videoChild?.finishedOverlay?.texts?.get("button"),
                finishedVideoClicksAnalyticsUrls = videoChild?.finishedOverlay?.clickUrls,
                finishedVideoClickActionUrl = videoChild?.finishedOverlay?.link,
                videoClicksAnalyticsUrls = videoChild?.videoClicksUrls,
                videoClickActionUrl = videoChild?.link,
                audioLanguages = videoChild?.config?.configLanguages?.languages
            )

            // Texts are looked up by fixed keys, for example "primary_title" to title and
            // "wrapper_badge_text" to badgeText. A null texts map gives null for all five.
            return PlayerUi(
                title= adnTemplate.texts?.get("primary_title"),
                subTitle =  adnTemplate.texts?.get("secondary_title"),
                overlapText = adnTemplate.texts?.get("overlay_text"),
                badgeText = adnTemplate.texts?.get("wrapper_badge_text"),
                cta = adnTemplate.texts?.get("cta"),
                ctaClicksAnalyticsUrls = adnTemplate.clickUrls,
                ctaClickActionUrl = adnTemplate.link,
                videoUi = videoUI,
                a11y = adnTemplate.a11y
            )
        }
    }
}
