/*
 * Builds an AndesButton with the given text and hierarchy (LOUD unless another is passed), sets a
 * tag only when one is supplied, and forwards clicks to the optional callback.
 */
package app.button

import android.content.Context
import app.callback.NullaryFunction
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy

object ButtonBuilder {
    fun buildButton(
        context: Context,
        buttonText: String,
        buttonHierarchy: AndesButtonHierarchy = AndesButtonHierarchy.LOUD,
        tag: String? = null,
        onClick: NullaryFunction?
    ): AndesButton {
        val button = AndesButton(
            context = context,
            text = buttonText,
            hierarchy = buttonHierarchy
        )
        tag?.let { button.tag = it }
        // A listener is attached even when onClick is null, so clicks then do nothing.
        button.setOnClickListener { onClick?.invoke() }
        return button
    }
}
