/*
 * Puts a full-size FrameLayout over an activity's content to host a modal, and builds button group
 * factories for it. attachContainer finds an earlier container by a fixed view id and clears it.
 * If there is none, it sets up this instance's own layout and adds it. With a null activity the
 * container is null, so attachContainer returns null.
 */
package modal

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.callback.UnaryFunction
import app.factories.ModelFactory
import app.buttongroup.ButtonGroupFactory
import com.quanerex.android.flox.andes_components.andes_modal.AndesModalButton
import com.quanerex.android.flox.engine.DimenIds

/**
 * Fixed id, so a later ModalContainer for the same activity finds and reuses the view added by an
 * earlier one instead of stacking another.
 */
private const val uniqueContainerIdForActivity: Int = 27394751

class ModalContainer(private val activity: AppCompatActivity?) {
    /**
     * Built eagerly at construction, even if attachContainer is never called.
     */
    private val container = activity?.run { FrameLayout(this) }
    private val containerParams: FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )

    fun attachContainer(): FrameLayout? {
        // Reuses the container already attached to the activity, if any.
        var injectionContainer = activity?.findViewById<FrameLayout>(uniqueContainerIdForActivity)
        if (injectionContainer != null) {
            // Clears the old modal's children, so the caller fills an empty container.
            injectionContainer.removeAllViews()
        } else {
            injectionContainer = container?.apply {
                id = uniqueContainerIdForActivity
                // Offsets the overlay from the top by a dimension resource; width and height stay
                // MATCH_PARENT.
                containerParams.topMargin =
                    resources.getDimensionPixelSize(DimenIds.dimenSecond)
                layoutParams = containerParams
            }
            // addContentView places the container on top of the views the activity already shows.
            activity?.addContentView(injectionContainer, injectionContainer?.layoutParams)
        }
        return injectionContainer
    }

    fun createButtonGroupFactory(
        buttons: List<AndesModalButton>,
        title: String?,
        subtitle: String?,
        performEventFunction: UnaryFunction,
        buttonGroupCreator: ModelFactory,
    ): ButtonGroupFactory? {
        // An empty button list gives no factory at all, so the modal shows no button group.
        return if (buttons.isEmpty()) {
            null
        } else {
            // The model is built lazily, only when the factory is invoked; its argument is
            // ignored.
            ButtonGroupFactory { _ ->
                buttonGroupCreator.buildModel(
                    buttons,
                    title,
                    subtitle,
                    performEventFunction,
                )
            }
        }
    }

    companion object
}
