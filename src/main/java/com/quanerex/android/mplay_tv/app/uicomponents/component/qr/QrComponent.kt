/*
 * Shows a QR code for a url. setAttributes calls renderQrCode, which converts the requested size
 * to pixels, builds a generator for that size, renders the url to a bitmap and puts it in the
 * image view. While binding is null nothing is drawn and null is returned.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.qr

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import galteren.DimensionConverter
import app.barcode.image.BarcodeGeneratorFactory
import qr.AttrsQrComponent
import app.ui.binding.CardImageBinding

class QrComponent(
        context: Context,
        attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    var binding: CardImageBinding? = null

    init {
        if (binding == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            binding = inflater?.let { CardImageBinding.inflate(it, this) }
        }
    }

    fun renderQrCode(
            attrs: AttrsQrComponent,
    ) = binding?.apply {
        try {
            // The size conversion, the generator creation and the bitmap loading all sit inside
            // the try, so a failure in any of them is caught.
            image.setImageBitmap(
                    BarcodeGeneratorFactory.create(
                            DimensionConverter.toPixels(context, attrs.size), "mercadolibre",
                    ).loadBitmap(
                            attrs.url,
                    ),
            )
        } catch (e: Exception) {
            // A failed QR generation leaves the image unchanged.
        }
    }

    fun setAttributes(
            attrs: AttrsQrComponent,
    ) {
        renderQrCode(attrs)
    }

    companion object
}
