/*
 * Inflates the RootFrameBinding layout into this LinearLayout when it is constructed and exposes
 * it through binding, which stays null if no LayoutInflater service is available.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.RootFrameBinding

class LoaderComponent(
        context: Context,
        attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    var binding: RootFrameBinding? = null

    init {
        if (binding == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            binding = inflater?.let { RootFrameBinding.inflate(it, this, true) }
        }
    }
}
