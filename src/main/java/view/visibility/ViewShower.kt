package view.visibility

import android.view.View

/**
 * Interface providing a method to show a view.
 */
interface ViewShower : AdButtonState {

    /**
     * Shows the specified view.
     *
     * @param view The view to be shown.
     */
    fun show(view: View)

    /**
     * Shows the specified view if [isVisible] is true.
     *
     * @param view The view to be shown.
     * @param isVisible Whether the view should be shown.
     */
    override fun applyVisibility(view: View, isVisible: Boolean) {
        // Never hides: a false flag leaves the view as it is, so pair with ViewHider to cover both
        // states.
        if (isVisible) show(view)
    }
}
