package view.visibility

import android.view.View

/**
 * Interface providing a method to hide a view.
 */
interface ViewHider : AdButtonState {

    /**
     * Hides the specified view.
     *
     * @param view The view to be hidden.
     */
    fun hide(view: View)

    /**
     * Hides the specified view if [isVisible] is false.
     *
     * @param view The view to be hidden.
     * @param isVisible Whether the view should stay visible.
     */
    override fun applyVisibility(view: View, isVisible: Boolean) {
        // Never shows: a true flag leaves the view as it is, the mirror of ViewShower.
        if (!isVisible) hide(view)
    }
}
