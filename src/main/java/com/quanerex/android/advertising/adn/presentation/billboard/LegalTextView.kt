/*
 * Shows legal text in a single text view inflated from TextItemBinding into this LinearLayout at
 * construction. getText, setText and setTextColor all act on that one view, and the text is stored
 * exactly as given, with no case change.
 */
package com.quanerex.android.advertising.adn.presentation.billboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quanerex.android.advertising.adn.presentation.base.AdnTextContract
import com.quanerex.android.advertising.adn.presentation.utils.ColorUtils
import app.binding2.TextItemBinding

/**
 * Legal text implementation of [AdnTextContract].
 */
class LegalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), AdnTextContract {

    private var binding: TextItemBinding? = null
    /**
     * binding is set in init and never cleared, so this !! holds for every method below.
     */
    private val bind get() = binding!!

    init {
        TextItemBinding
            .inflate(LayoutInflater.from(context), this)
            .also { binding = it }
    }

    /**
     * Reads the view's current text, so it returns whatever setText last stored, unchanged.
     */
    fun getText(): String = bind.textView.text.toString()

    override fun setText(text: String) {
        bind.textView.text = text
    }

    override fun setTextColor(color: Int) {
        ColorUtils.textColor(bind.textView, color)
    }
}
