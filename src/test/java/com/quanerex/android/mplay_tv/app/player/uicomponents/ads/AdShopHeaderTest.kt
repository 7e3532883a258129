/*
 * Covers two parts of shop ads. ShopHeaderComponent.bind fills the header from
 * AttrsShopHeaderComponent and returns its binding. The same header is bound twice, so the second
 * bind must undo what the first one set. toInteractionAdDataModel turns an InteractionAdDataDTO
 * into a model, or into null when the interaction type is not accepted or data is missing.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.ads

import android.view.ContextThemeWrapper
import android.view.View
import app.ads.model.toInteractionAdDataModel
import app.shop.AttrsShopHeaderComponent
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.player.playback.model.InteractionAdDataDTO
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain.CTAInteractionTypes
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.shopheader.ShopHeaderComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdShopHeaderTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MplayTv)

    @Test
    fun shopHeaderShowsTheOfficialBadgeOnlyForAnOfficialStore() {
        val header = ShopHeaderComponent(context, null)

        // The third argument marks an official store. bind returns a nullable binding, which is
        // asserted non-null here.
        val official = header.bind(AttrsShopHeaderComponent("Tienda Uno", "", true))!!
        assertEquals("Tienda Uno", official.titleText.text.toString())
        assertEquals(View.VISIBLE, official.icon.visibility)
        assertEquals("Tienda oficial", official.subtitleText.text.toString())

        // This rebinds the same component: the badge must go back to GONE and the subtitle must
        // lose "oficial".
        val plain = header.bind(AttrsShopHeaderComponent("Tienda Dos", "", false))!!
        assertEquals(View.GONE, plain.icon.visibility)
        assertEquals("Tienda", plain.subtitleText.text.toString())
    }

    @Test
    fun interactionDataMapsAShopFollowAndDropsQrScansAndIncompleteData() {
        val dto = InteractionAdDataDTO(
            ctaText = "Seguir",
            ctaTextPressed = "Siguiendo",
            interactionType = "SHOP_FOLLOW",
            trackingUrl = "https://tracking.example/click",
            shopName = "Tienda Uno",
            officialStore = true,
        )
        val model = dto.toInteractionAdDataModel()!!
        // The text "SHOP_FOLLOW" maps to CTA_SHOP_FOLLOW.
        assertEquals(CTAInteractionTypes.CTA_SHOP_FOLLOW, model.ctaType)
        assertEquals("Tienda Uno", model.shopName)

        // copy changes only one field each time, so each null result comes from that field alone:
        // a QR scan type, an unknown type, or a missing tracking URL.
        assertNull(dto.copy(interactionType = "SCAN_QR").toInteractionAdDataModel())
        assertNull(dto.copy(interactionType = "UNKNOWN").toInteractionAdDataModel())
        assertNull(dto.copy(trackingUrl = null).toInteractionAdDataModel())
    }
}
