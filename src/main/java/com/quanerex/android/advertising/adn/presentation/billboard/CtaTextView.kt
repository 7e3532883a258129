/*
 * Shows a CTA label next to an image, both inflated from ItemImageTextBinding into this
 * LinearLayout at construction. getText and setText act on the label only, while setTextColor
 * colours the label and also tints the image.
 */
package com.quanerex.android.advertising.adn.presentation.billboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quanerex.android.advertising.adn.presentation.base.AdnTextContract
import com.quanerex.android.advertising.adn.presentation.utils.ColorUtils
import app.binding2.ItemImageTextBinding
import androidx.core.graphics.drawable.DrawableCompat

/**
 * CTA implementation of [AdnTextContract].
 */
class CtaTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), AdnTextContract {

    private var binding: ItemImageTextBinding? = null
    /**
     * binding is assigned in init and never cleared, so this !! holds for every method below.
     */
    private val bind get() = binding!!

    init {
        ItemImageTextBinding
            .inflate(LayoutInflater.from(context), this)
            .also { binding = it }
    }

    fun getText(): String = bind.label.text.toString()

    override fun setText(text: String) {
        bind.label.text = text
    }

    override fun setTextColor(color: Int) {
        ColorUtils.textColor(bind.label, color)
        // mutate() keeps the tint from reaching other drawables that share the same constant
        // state.
        val icon = DrawableCompat.wrap(bind.image.drawable).mutate()
        DrawableCompat.setTint(icon, color)
    }
}
