/*
 * Describes an empty-state screen as a title, body text, optional image, button label and button
 * action, and shows it inside a FrameLayout. show packs these values into an
 * EmptyStateConfiguration and adds the view that EmptyStateRenderer builds from it.
 * PageReloadEmptyState is the only subclass here and fills every value from fixed resource ids.
 */
package app.emptystate

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import app.callback.NullaryFunction
import androidx.appcompat.content.res.AppCompatResources
import resources2.DrawableIds
import resources2.StringIds

sealed class BaseEmptyState(
    protected val title: String,
    protected val body: String,
    protected val image: Drawable?,
    protected val buttonText: String,
    protected val buttonAction: NullaryFunction
) {

    /**
     * Resolves the three string resources with context.getString before delegating to the primary
     * constructor, so the resource ids must exist in that context; the image and action pass
     * through unchanged.
     */
    constructor(
        context: Context,
        titleRes: Int,
        bodyRes: Int,
        buttonTextRes: Int,
        image: Drawable?,
        buttonAction: NullaryFunction
    ) : this(context.getString(titleRes), context.getString(bodyRes), image, context.getString(buttonTextRes), buttonAction)

    /** Displays Empty State with text and an andes button */
    fun show(context: Context, layout: FrameLayout) {
        // EmptyStateConfiguration takes buttonAction before buttonText, which is the reverse of
        // this class's constructor order.
        val config = EmptyStateConfiguration(title, body, image, buttonAction, buttonText)
        // Each call builds and adds a new view, so calling show twice on the same layout leaves
        // two empty-state views in it.
        layout.addView(EmptyStateRenderer().createView(context, config))
    }

    /**
     * The image is whatever AppCompatResources returns for the drawable id and may be null; the
     * button runs pageReloader.
     */
    class PageReloadEmptyState(
        context: Context,
        pageReloader: NullaryFunction
    ) : BaseEmptyState(
            context,
            titleRes = StringIds.textSlot4,
            bodyRes = StringIds.textSlot2,
            buttonTextRes = StringIds.textSlot3,
            image = AppCompatResources.getDrawable(context, DrawableIds.drawableSlot),
            buttonAction = pageReloader
        )
}
