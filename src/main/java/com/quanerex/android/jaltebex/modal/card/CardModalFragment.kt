/*
 * Builds the dialog's view in code from fields that are set on the instance before it is shown.
 * The view is a padded vertical column: a scroll view holds the title and the content, and the
 * button group sits under it. onStart runs the show callback once per instance, guarded by the
 * shown flag, while onDismiss runs the dismiss callback on every dismissal.
 */
package com.quanerex.android.jaltebex.modal.card

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.DialogFragment
import app.buttongroup.ButtonGroupFactory
import app.callback.NullaryFunction
import com.quanerex.android.jaltebex.textview.SelteTec

/**
 * Design-system card modal: a dialog with its title, its content and its button group; the show
 * callback runs when it shows, the dismiss callback when it goes away.
 */
class CardModalFragment : DialogFragment() {

    internal var title: String? = null
    internal var headerFixed = false
    /**
     * Called with the inflater's context on each onCreateView, so a new view is asked for every
     * time the view is built.
     */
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
        }
        val body = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        title?.takeIf { it.isNotEmpty() }?.let {
            val titleView = SelteTec(context).apply { text = it; setTypeface(typeface, Typeface.BOLD) }
            // With headerFixed the title goes into the root above the scroll view and stays put
            // while the content scrolls; otherwise it scrolls with the content.
            if (headerFixed) root.addView(titleView) else body.addView(titleView)
        }
        content?.invoke(context)?.let { body.addView(it) }
        root.addView(ScrollView(context).apply { addView(body) })
        buttonGroup?.create(context)?.let { root.addView(it.buttonGroup) }
        return root
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again each time the dialog comes back to the foreground; the flag limits
        // the show callback to the first time.
        if (!shown) {
            shown = true
            showCallback?.invoke()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }
}
