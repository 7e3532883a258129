/*
 * A ConstraintLayout that inflates its EnumTextBinding layout into itself when constructed and
 * exposes it through the public binding field; setAttributes passes the attributes on to
 * bindEnumText.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.text.enumtext

import databinding.EnumTextBinding
import enumtextmodel.EnumTextAttributes
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

class EnumTextComponent(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    @JvmField
    var binding: EnumTextBinding? = null

    init {
        // binding is always null at this point; it stays null if the context's inflater service is
        // not a LayoutInflater.
        binding ?: run {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
                ?.run {
                    binding = EnumTextBinding.inflate(this, this@EnumTextComponent)
                }
        }
    }

    // Binding enum text is not supported: an inflated view always fails here.
    fun bindEnumText(attrs: EnumTextAttributes): EnumTextBinding? =
        binding?.let { throw NullPointerException() }

    fun setAttributes(attrs: EnumTextAttributes) {
        bindEnumText(attrs)
    }
}
