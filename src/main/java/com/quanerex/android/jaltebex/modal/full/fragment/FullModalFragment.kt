/*
 * Builds a full-page fragment view in code from fields that are set on the instance before it is
 * attached. The page is a white padded column with an optional close button and an optional fixed
 * title. Under them, a scroll view holds the content and fills the remaining height, and the
 * button group sits at the bottom. The show callback runs once per instance from onStart, and the
 * dismiss callback runs only from close, after the removal has been asked for.
 */
package com.quanerex.android.jaltebex.modal.full.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import app.buttongroup.ButtonGroupFactory
import app.callback.NullaryFunction
import com.quanerex.android.jaltebex.textview.SelteTec

/**
 * Design-system full modal: a screen-filling page with its title, its content and its button
 * group; a dismissible one has a close button that takes it away. The show callback runs when it
 * shows, the dismiss callback when it is closed.
 */
class FullModalFragment : Fragment() {

    internal var title: String? = null
    internal var headerFixed = false
    internal var dismissible = true
    internal var content: ((Context) -> View)? = null
    internal var buttonGroup: ButtonGroupFactory? = null
    internal var showCallback: NullaryFunction? = null
    internal var dismissCallback: NullaryFunction? = null
    private var shown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(Color.WHITE)
            // A clickable root takes the touches, so taps on the page do not reach the views under
            // it.
            isClickable = true
        }
        if (dismissible) {
            root.addView(ImageButton(context).apply {
                setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                background = null
                setOnClickListener { close() }
            })
        }
        val body = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        title?.takeIf { it.isNotEmpty() }?.let {
            val titleView = SelteTec(context).apply { text = it; setTypeface(typeface, Typeface.BOLD) }
            if (headerFixed) root.addView(titleView) else body.addView(titleView)
        }
        content?.invoke(context)?.let { body.addView(it) }
        // Height 0 with weight 1 makes the scroll view take all the height left after the close
        // button, a fixed title and the button group, which keeps the buttons at the bottom.
        root.addView(ScrollView(context).apply { addView(body) }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        buttonGroup?.create(context)?.let { root.addView(it.buttonGroup) }
        return root
    }

    override fun onStart() {
        super.onStart()
        if (!shown) {
            shown = true
            showCallback?.invoke()
        }
    }

    /** Takes the modal away and runs the dismiss callback. */
    fun close() {
        // commit only schedules the removal, so the dismiss callback runs before the fragment has
        // actually been removed.
        parentFragmentManager.beginTransaction().remove(this).commit()
        dismissCallback?.invoke()
    }
}
