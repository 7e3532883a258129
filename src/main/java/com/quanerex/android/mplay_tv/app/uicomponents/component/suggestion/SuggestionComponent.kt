/*
 * Inflates a single-text layout at construction and exposes setAttributes, which hands the same
 * SuggestionAttributes to the secondary setup first and the primary setup second. Because the
 * secondary call comes first, an exception there stops the primary one from running.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.suggestion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import suggestion.SuggestionAttributes
import app.ui.binding.SingleTextBinding

class SuggestionComponent(
        context: Context,
        attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    var binding: SingleTextBinding? = null

    init {
        if (binding == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            binding = inflater?.let { SingleTextBinding.inflate(it, this, true) }
        }
    }

    // Fails whenever the binding has been inflated; returns null otherwise.
    fun setupSecondarySuggestion(attrs: SuggestionAttributes): SingleTextBinding? = binding?.let { throw NullPointerException() }

    // Fails whenever the binding has been inflated; returns null otherwise.
    fun setupPrimarySuggestion(attrs: SuggestionAttributes): SingleTextBinding? = binding?.let { throw NullPointerException() }

    fun setAttributes(attrs: SuggestionAttributes) {
        setupSecondarySuggestion(attrs)
        setupPrimarySuggestion(attrs)
    }
}
