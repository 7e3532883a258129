/*
 * A LinearLayout that inflates the summary layout into itself and binds it from the given template
 * through BrandViewBinder each time it is attached to a window. On detach it drops the content
 * area's click listener, which the next attach sets again.
 */
package com.quanerex.android.advertising.adn.presentation.brand

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding2.ItemSummaryBinding
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate

internal class BrandTemplateView @JvmOverloads constructor(
    context: Context,
    private val adnTemplate: AdnTemplate,
    private val listener: BinaryFunction
) : LinearLayout(
    context
) {
    private val binding = ItemSummaryBinding.inflate(LayoutInflater.from(context), this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        BrandViewBinder.bindBrand(binding, adnTemplate, listener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        binding.contentLayout.setOnClickListener(null)
    }
}
