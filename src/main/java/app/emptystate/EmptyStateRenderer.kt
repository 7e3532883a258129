/*
 * Turns an EmptyStateConfiguration into a large empty-state illustration view whose action is a
 * button with the loud hierarchy. The configured title, body and image go to the illustration, and
 * the button label goes to the button. Each click on the button calls the configured buttonAction.
 */
package app.emptystate

import android.content.Context
import android.view.View
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.jaltebex.emptystate.AndesEmptyStateIllustration
import com.quanerex.android.jaltebex.emptystate.size.AndesEmptyStateIllustrationSize

internal class EmptyStateRenderer {
    fun createView(context: Context, config: EmptyStateConfiguration): AndesEmptyStateIllustration {
        val emptyStateView = AndesEmptyStateIllustration(
            context,
            config.title,
            config.body,
            AndesEmptyStateIllustrationSize.LARGE,
            config.image
        )
        val andesButton = AndesButton(context, hierarchy = AndesButtonHierarchy.LOUD, text = config.buttonText)
        // The listener ignores which view was clicked and forwards only the configuration, so
        // every click runs the same action.
        andesButton.setOnClickListener { onButtonClick(config, it) }
        
        // Attaching the button as the illustration's action is what places it inside the returned
        // view.
        emptyStateView.action = andesButton
        return emptyStateView
    }

    private fun onButtonClick(config: EmptyStateConfiguration, v: View) = config.buttonAction()
    }
