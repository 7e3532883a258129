/*
 * Pairs a template type with an untyped item list and maps that type to a view type: the showroom
 * and V3 types get their own, and every other type falls back to BRAND_ADS.
 */
package com.quanerex.android.advertising.adn.presentation.model

import com.quanerex.android.advertising.adn.domain.model.TemplateType

open class ItemTemplate(open val templateTag: TemplateType, open val items: List<*>) {

    val viewType: ViewType
        get() = when (templateTag) {
            TemplateType.BRAND_ADS_SHOWROOM -> ViewType.BRAND_VIS_ADS
            TemplateType.BRAND_ADS_V3 -> ViewType.BRAND_ADS_V3
            else -> ViewType.BRAND_ADS
        }

    enum class ViewType {
        BRAND_ADS,
        BRAND_VIS_ADS,
        BRAND_ADS_V3
    }
}
