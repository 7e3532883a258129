/*
 * Enumerates ad template kinds, each tied to a tag string, and maps a tag back to its kind through
 * a lookup table built once from every constant.
 */
package com.quanerex.android.advertising.adn.domain.model

enum class TemplateType(val tag: String?) {
    ADN_BANNER_VERTICAL("adn-banner-vertical"),
    ADN_BANNER_MELIPLAY("adn-meliplay-banner"),
    ADN_BANNER_VERTICAL_MEDIUM("adn-banner-vertical-medium"),
    BRAND_ADS_VERTICAL("brand-ads-vertical"),
    BRAND_ADS_V2("brand-ads-v2"),
    BRAND_ADS_V3("brand-ads-v3"),
    BRAND_ADS_SHOWROOM("brand-ads-showroom"),
    DCA_HORIZONTAL("dca-banner-horizontal-small"),
    DCA_VERTICAL("dca-banner-vertical-medium"),
    DISCOVERY("discovery"),
    MAIN_SLIDER("adn-main-slider"),
    THB_IMAGE("top-home-banner-image"),
    THB_NATIVE("top-home-banner-native"),
    SHOPS("top-home-banner-mshops"),
    VIDEO("video-card"),
    SPLASH_ADS("splash-screen-native"),
    UNKNOWN(null);

    companion object {
        /**
         * Keyed by tag, with UNKNOWN supplying the null key; associateBy keeps only the last entry
         * per key, so tags must stay distinct.
         */
        private val templates = values().associateBy(TemplateType::tag)

        /**
         * A null tag finds UNKNOWN through its null key, and a tag that matches no constant, such
         * as "banner", also falls back to UNKNOWN.
         */
        fun fromTag(tag: String?): TemplateType = templates[tag] ?: UNKNOWN
    }
}
