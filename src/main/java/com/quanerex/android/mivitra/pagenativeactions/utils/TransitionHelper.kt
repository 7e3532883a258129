/*
 * Animates constraint changes of a view inside a ConstraintLayout and dispatches callbacks by
 * visibility. animateTranslation copies the parent's current constraints, applies the configured
 * visibility and one connection, then lets TransitionManager animate to the new layout.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.callback.NullaryFunction
import config.TranslationConfig

class TransitionHelper {

    fun animateTranslation(
        view: View?,
        @IdRes viewBase: Int = 0,
        translationConfig: TranslationConfig,
        durationMillis: Long,
    ) {
        view?.let {
            // Does nothing when the view is null or its parent is not a ConstraintLayout.
            val constraintLayout = it.parent as? ConstraintLayout ?: return
            ConstraintSet()
                .apply {
                    clone(constraintLayout)
                }
                .let { baseConstraintSet ->
                    ConstraintSet().apply { clone(baseConstraintSet) }
                }
                .apply {
                    setVisibility(it.id, translationConfig.visibility)
                    // Connects side connectTo of the view to side constraintSetId of viewBase; the
                    // default 0 is ConstraintSet.PARENT_ID, anchoring to the parent.
                    connect(
                        it.id,
                        translationConfig.connectTo,
                        viewBase,
                        translationConfig.constraintSetId,
                    )
                }.also { currentConstraintSet ->
                    val transition: Transition = AutoTransition()
                    transition.duration = durationMillis
                    transition.interpolator = AccelerateDecelerateInterpolator()
                    // Must run before applyTo so the transition captures the old layout and
                    // animates the change.
                    TransitionManager.beginDelayedTransition(constraintLayout, transition)
                    currentConstraintSet.applyTo(constraintLayout)
                }
        }
    }

    fun runVisibilityAction(
        visibility: Int,
        visibleAction: NullaryFunction,
        goneAction: NullaryFunction,
    ) {
        // Any other value, such as View.INVISIBLE, runs neither action.
        when (visibility) {
            View.VISIBLE -> {
                visibleAction.invoke()
            }

            View.GONE -> {
                goneAction.invoke()
            }
        }
    }
}
