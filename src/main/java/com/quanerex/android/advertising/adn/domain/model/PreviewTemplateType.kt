/*
 * Maps preview template id strings to constants through a lookup map built once from each
 * constant's id.
 */
package com.quanerex.android.advertising.adn.domain.model

enum class PreviewTemplateType(val id: String?) {
    DISCOVERY("discovery"),
    SHIMMER_ADN_HORIZONTAL_BANNER("adn_thb_horizontal"),
    SHIMMER_ADN_VERTICAL_BANNER("adn_billboard_vertical"),
    SHIMMER_DCA_VERTICAL_BANNER("dca-banner-vertical"),
    SHIMMER_ADN_VERTICAL_PAUSE_ADS_BANNER("adn_pause_ads_vertical"),
    UNKNOWN(null),
    VIDEO("video-card")

    ;

    companion object {

        private val previews = values().associateBy(PreviewTemplateType::id)

        /**
         * Any unmatched id falls back to UNKNOWN; for example, "video-card" gives VIDEO and
         * "other" gives UNKNOWN.
         */
        fun findById(id: String?) = previews[id] ?: UNKNOWN
    }
}
