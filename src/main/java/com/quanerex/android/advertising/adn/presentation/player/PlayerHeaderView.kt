package com.quanerex.android.advertising.adn.presentation.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.BadgePillBinding

/**
 * Header of a player card: a title and an optional badge.
 */
internal class PlayerHeaderView
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : ConstraintLayout(context, attrs) {
        private val binding = BadgePillBinding.inflate(LayoutInflater.from(context), this, true)

        /**
         * Sets [title] when given; when [badgeText] is given, the badge shows it
         * and is made visible.
         */
        fun bind(
            title: String?,
            badgeText: String?,
        ) {
            val binding = this.binding
            // The title goes into the badgeText view, not the pill; a null title leaves the
            // previous text.
            if (title != null) binding.badgeText.text = title
            // The badge is only ever made visible here, never hidden, so a later null badgeText
            // leaves an earlier badge showing.
            if (badgeText != null) {
                binding.pill.text = badgeText
                binding.pill.visibility = VISIBLE
            }
        }
    }
