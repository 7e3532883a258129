/*
 * Shows a title in a single text view inflated from TextLabelBinding into this LinearLayout at
 * construction. setText stores the text uppercased, so getText returns the uppercased form rather
 * than the original input.
 */
package com.quanerex.android.advertising.adn.presentation.billboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quanerex.android.advertising.adn.presentation.base.AdnTextContract
import com.quanerex.android.advertising.adn.presentation.utils.ColorUtils
import app.binding2.TextLabelBinding

/**
 * Title implementation of [AdnTextContract].
 */
class TitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), AdnTextContract {

    private var binding: TextLabelBinding? = null
    /**
     * binding is set in init and never cleared, so this !! holds for every method below.
     */
    private val bind get() = binding!!

    init {
        TextLabelBinding
            .inflate(LayoutInflater.from(context), this)
            .also { binding = it }
    }

    fun getText(): String = bind.titleText.text.toString()

    override fun setText(text: String) {
        // uppercase() uses the invariant locale, so "Oferta" is shown as "OFERTA" whatever the
        // device locale.
        bind.titleText.text = text.uppercase()
    }

    override fun setTextColor(color: Int) {
        ColorUtils.textColor(bind.titleText, color)
    }
}
