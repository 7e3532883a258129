/*
 * Shows a banner picture for an AdnTemplate. The init block sets a 4.0 aspect ratio, stretches the
 * image with FIT_XY and clips it to its outline. Each attach runs the adn.ui extensions
 * loadPicture, setClickListener and applyContentDescription in that order.
 */
package app.banner

import adn.ui.applyContentDescription
import adn.ui.loadPicture
import adn.ui.setClickListener
import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.presentation.base.AspectRatioImageView

@SuppressLint("ViewConstructor")
class AdnBannerImageView @JvmOverloads constructor(
    context: Context,
    val adnTemplate: AdnTemplate,
    val listener: BinaryFunction
) : AspectRatioImageView(context) {

    init {
        aspectRatio = 4.0f
        scaleType = ImageView.ScaleType.FIT_XY
        clipToOutline = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadPicture()
        setClickListener()
        applyContentDescription()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener cleared here is set again on the next attach, because onAttachedToWindow
        // calls setClickListener each time.
        setOnClickListener(null)
    }

    companion object
}
