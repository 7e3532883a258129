/*
 * Shows the volanta in a single title view inflated from ItemTitleBinding into this LinearLayout
 * at construction. setText stores the text uppercased, so getText returns the uppercased form
 * rather than the original input.
 */
package com.quanerex.android.advertising.adn.presentation.billboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quanerex.android.advertising.adn.presentation.base.AdnTextContract
import com.quanerex.android.advertising.adn.presentation.utils.ColorUtils
import app.binding2.ItemTitleBinding

/**
 * Volanta implementation of [AdnTextContract].
 */
class VolantaTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), AdnTextContract {

    private var binding: ItemTitleBinding? = null
    /**
     * binding is set in init and never cleared, so this !! holds for every method below.
     */
    private val bind get() = binding!!

    init {
        ItemTitleBinding
            .inflate(LayoutInflater.from(context), this)
            .also { binding = it }
    }

    fun getText(): String = bind.title.text.toString()

    override fun setText(text: String) {
        // Uppercased with the invariant locale: "novedad" becomes "NOVEDAD", and getText then
        // returns "NOVEDAD".
        bind.title.text = text.uppercase()
    }

    override fun setTextColor(color: Int) {
        ColorUtils.textColor(bind.title, color)
    }
}
