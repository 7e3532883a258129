/*
 * Fills three text views from OptionTitleAttributes: the title and the footer come from the
 * attributes, while the middle view always gets a fixed separator string. setAttributes only
 * forwards to setTitleTexts, which does nothing while binding is null.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.text

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import optiontitle.OptionTitleAttributes
import app.ui.binding.InfoTextBinding

/**
 * This component renders an option title and footer separated by a divider.
 */
class OptionTitleComponent(
        context: Context,
        attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    var binding: InfoTextBinding? = null

    init {
        if (binding == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            binding = inflater?.let { InfoTextBinding.inflate(it, this) }
        }
    }

    fun setTitleTexts(
            attrs: OptionTitleAttributes,
    ) = binding?.apply {
        titleText.text = attrs.title
        // The separator is set on every call, so it is restored even if something else changed
        // that view's text.
        subtitleText.text = "  |  "
        footerText.text = attrs.footer
    }

    fun setAttributes(
            attrs: OptionTitleAttributes,
    ) {
        setTitleTexts(attrs)
    }
}
