/*
 * A text view that applies one of a fixed set of text styles and keeps its click listener, so the
 * listener can be detached and reattached. Setting appearance applies the chosen style. onStop
 * clears the framework listener while the stored one stays for onStart to restore.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.quanerex.android.addresses.core.R

class AddressesTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(
    context,
    attrs,
    defStyleAttr
), AddressesLifecycleObserver {

    var appearance: TextAppearance? = null
        set(value) {
            field = value
            // Null falls back to DEFAULT's style, so the init block applies the default appearance
            // at construction.
            val style = value?.style ?: TextAppearance.DEFAULT.style
            TextViewCompat.setTextAppearance(this, style)
        }

    private var clickListener: View.OnClickListener? = null

    enum class TextAppearance(val style: Int) {
        DEFAULT(R.style.AddressesText_Default),
        ITALIC_XXLARGE(R.style.AddressesText_Italic_XXLarge),
        ITALIC_XLARGE(R.style.AddressesText_Italic_XLarge),
        ITALIC_LARGE(R.style.AddressesText_Italic_Large),
        ITALIC_MEDIUM(R.style.AddressesText_Italic_Medium),
        ITALIC_SMALL(R.style.AddressesText_Italic_Small),
        ITALIC_XSMALL(R.style.AddressesText_Italic_XSmall),
        ITALIC_XXSMALL(R.style.AddressesText_Italic_XXSmall),
        NORMAL_XXLARGE(R.style.AddressesText_Normal_XXLarge),
        NORMAL_XLARGE(R.style.AddressesText_Normal_XLarge),
        NORMAL_LARGE(R.style.AddressesText_Normal_Large),
        NORMAL_MEDIUM(R.style.AddressesText_Normal_Medium),
        NORMAL_SMALL(R.style.AddressesText_Normal_Small),
        NORMAL_XSMALL(R.style.AddressesText_Normal_XSmall),
        NORMAL_XXSMALL(R.style.AddressesText_Normal_XXSmall),
        BOLD_XXLARGE(R.style.AddressesText_Bold_XXLarge),
        BOLD_XLARGE(R.style.AddressesText_Bold_XLarge),
        BOLD_LARGE(R.style.AddressesText_Bold_Large),
        BOLD_MEDIUM(R.style.AddressesText_Bold_Medium),
        BOLD_SMALL(R.style.AddressesText_Bold_Small),
        BOLD_XSMALL(R.style.AddressesText_Bold_XSmall),
        BOLD_XXSMALL(R.style.AddressesText_Bold_XXSmall);

        companion object {
            /**
             * Matches enum names ignoring case, so "bold_large" gives BOLD_LARGE. Unknown text
             * gives null.
             */
            fun find(id: String) =
                values().firstOrNull { it.name.equals(id, ignoreCase = true) }
        }
    }

    // --------------------
    // INITIALIZATION
    // --------------------

    init {
        appearance = null
        if (clickListener != null) onStart()
    }

    // --------------------
    // OVERRIDES AND LIFECYCLE OBSERVER
    // --------------------

    override fun onStart() {
        setOnClickListener(clickListener)
    }

    override fun onStop() {
        // Calls super directly, bypassing the override, so clickListener is kept for onStart.
        super.setOnClickListener(null)
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // Stored so onStart can register it again after onStop.
        clickListener = l
        super.setOnClickListener(l)
        // Set after the super call so that clickable and focusable follow whether a listener is
        // held, replacing whatever the super call left.
        isClickable = clickListener != null
        isFocusable = clickListener != null
    }
}
