/*
 * Wraps an AdnTemplateDCAChild in one of four sealed variants, so a `when` over DcaChildItem can
 * pick a layout per variant while every variant exposes the same wrapped child through the
 * overridden property.
 */
package adn.dca

import com.quanerex.android.advertising.adn.domain.model.AdnTemplateDCAChild

sealed class DcaChildItem(
    open val adnTemplateDCAChild: AdnTemplateDCAChild
) {
    data class DcaHorizontalView(
        override val adnTemplateDCAChild: AdnTemplateDCAChild
    ) : DcaChildItem(adnTemplateDCAChild)

    data class DcaVerticalOneItemView(
        override val adnTemplateDCAChild: AdnTemplateDCAChild
    ) : DcaChildItem(adnTemplateDCAChild)

    data class DcaVerticalMediumThreeItemsView(
        override val adnTemplateDCAChild: AdnTemplateDCAChild
    ) : DcaChildItem(adnTemplateDCAChild)

    data class DcaVerticalMediumTwoItemsView(
        override val adnTemplateDCAChild: AdnTemplateDCAChild
    ) : DcaChildItem(adnTemplateDCAChild)

}
