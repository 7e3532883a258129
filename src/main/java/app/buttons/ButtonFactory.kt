/*
 * Builds a design-system button with the given text and hierarchy, LOUD unless the caller gives
 * another, tags it, and runs the supplied action on each click.
 */
package app.buttons

import android.content.Context
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy

/**
 * Design-system buttons for the permission modals' button groups.
 */
object ButtonFactory {

    fun createButton(
        context: Context,
        text: String,
        hierarchy: AndesButtonHierarchy = AndesButtonHierarchy.LOUD,
        tag: String? = null,
        onClick: () -> Unit
    ): AndesButton = AndesButton(context, hierarchy, text).apply {
        // Inside apply, this.tag is the button's View tag, which is set from the tag parameter.
        this.tag = tag
        setOnClickListener { onClick() }
    }
}
