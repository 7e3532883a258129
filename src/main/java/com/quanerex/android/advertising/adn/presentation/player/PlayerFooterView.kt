/*
 * Inflates an image-and-text layout into this ConstraintLayout. bind sets its call-to-action label
 * and sends clicks on the content layout to an optional callback.
 */
package com.quanerex.android.advertising.adn.presentation.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ImageTextBinding

/**
 * Footer of a player card: a call-to-action label and a click handler.
 */
internal class PlayerFooterView
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : ConstraintLayout(context, attrs) {
        private val binding = ImageTextBinding.inflate(LayoutInflater.from(context), this, true)

        fun bind(
            cta: String?,
            onClickListener: (() -> Unit)?,
        ) {
            val binding = this.binding
            // A null cta keeps the previous label text.
            if (cta != null) binding.label.text = cta
            // A click listener is set even when the callback is null, so the click does nothing.
            binding.contentLayout.setOnClickListener { onClickListener?.invoke() }
        }
    }
