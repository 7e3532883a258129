package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.shopheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.canvas2.CanvasConfig
import app.canvas3.CanvasManager
import com.quanerex.android.mplay_tv.R
import app.shop.AttrsShopHeaderComponent
import app.ui.binding.CanvasCardBinding

/**
 * Component that handles the header of a shop ad.
 * It displays the shop logo, name, and a verified badge if the shop is official.
 *
 */
class ShopHeaderComponent
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    // Holds the inflated layout; stays null only until init runs, so bind returns null before
    // that.
    private var binding: CanvasCardBinding? = null

    init {
        initBinding(context, attrs)
    }

    private fun initBinding(context: Context, attrs: AttributeSet?) {
        // The null check keeps a second call from inflating the layout into this view twice.
        if (binding == null) {
            binding = CanvasCardBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

    /**
     * Binds the data of the shop to the UI components.
     */
    fun bind(attrs: AttrsShopHeaderComponent): CanvasCardBinding? = binding?.apply {
        titleText.text = attrs.shopName

        // An empty logo string skips loading, so a previously loaded image is left in place.
        if (attrs.shopLogo.isNotEmpty()) {
            val config = CanvasConfig.CanvasConfigBuilder().build()
            CanvasManager.getInstance().loadWithOptions(context, attrs.shopLogo, canvasImage, config)
        }

        icon.visibility = if (attrs.officialStore) VISIBLE else GONE

        // Subtitle and badge both follow isOfficialStore, so they always agree.
        subtitleText.text = context.getString(if(attrs.officialStore) R.string.shop_header_official_store else R.string.shop_header_store)
    }
}
