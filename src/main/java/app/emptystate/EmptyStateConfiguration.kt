/*
 * Internal value that BaseEmptyState.show builds and EmptyStateRenderer.createView reads.
 */
package app.emptystate

import android.graphics.drawable.Drawable
import app.callback.NullaryFunction

internal data class EmptyStateConfiguration(
    val title: String,
    val body: String,
    val image: Drawable?,
    val buttonAction: NullaryFunction,
    val buttonText: String
)
