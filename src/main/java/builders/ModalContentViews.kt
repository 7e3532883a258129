/*
 * Builds vertical LinearLayouts for modal content. item stacks an optional image, a bold title and
 * a body, and list stacks one item layout per ModalComponent it finds. given reuses a view the
 * caller supplies.
 */
package builders

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.quanerex.android.jaltebex.textview.SelteTec
import component.ModalComponent

/**
 * The views of a design-system modal's content: an item (image, title, body), a list of items
 * one under the other, or a given view.
 */
internal object ModalContentViews {

    fun item(context: Context, component: ModalComponent, showImage: Boolean): View =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val image = component.image
            if (showImage && !image.isNullOrEmpty()) {
                // The image is a drawable resource name looked up in the app's package;
                // getIdentifier returns 0 when no such drawable exists, and then no image view is
                // added.
                val drawable = context.resources.getIdentifier(image, "drawable", context.packageName)
                if (drawable != 0) {
                    addView(ImageView(context).apply {
                        setImageResource(drawable)
                        contentDescription = component.imageDescription
                    })
                }
            }
            component.title?.let { addView(SelteTec(context).apply { text = it; setTypeface(typeface, Typeface.BOLD) }) }
            component.body?.let { addView(SelteTec(context).apply { text = it }) }
        }

    fun list(context: Context, items: List<*>, showImage: Boolean): View =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Entries that are not ModalComponent are skipped; an empty list gives an empty
            // layout.
            items.filterIsInstance<ModalComponent>().forEach { addView(item(context, it, showImage)) }
        }

    /**
     * A view can have only one parent, so it is taken off its old one before the modal adds it.
     */
    fun given(view: View): View = view.also { (it.parent as? ViewGroup)?.removeView(it) }
}
