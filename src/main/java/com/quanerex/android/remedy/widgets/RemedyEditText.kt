package com.quanerex.android.remedy.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text that lets its owner handle a paste itself.
 */
class RemedyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    interface PasteListener {
        fun handlePaste()
    }

    var pasteListener: PasteListener? = null

    override fun onTextContextMenuItem(id: Int): Boolean {
        val listener = pasteListener
        if (id == android.R.id.paste && listener != null) {
            listener.handlePaste()
            return true
        }
        return super.onTextContextMenuItem(id)
    }
}
