package com.quanerex.android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A tag: a short text with a close icon after it, outlined while focused (written from the phone
 * validation screen, which shows the user's phone in it and changes the phone when it is closed).
 */
class MeliTag @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val textView = TextView(context)
    private val closeView = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        closeView.setBackgroundResource(com.quanerex.android.mplay_tv.R.drawable.button_focus_outline)
        closeView.visibility = GONE
        addView(textView)
        addView(closeView)
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    fun getText(): CharSequence = textView.text

    /**
     * Shows the close icon; a click on it calls the listener.
     */
    fun setOnCloseListener(listener: View.OnClickListener?) {
        closeView.setOnClickListener(listener)
        closeView.visibility = if (listener == null) GONE else VISIBLE
    }
}
