/*
 * Turns dropdown data into a searchbox through a factory, filling any missing field with a
 * default.
 */
package andes.search.dropdown

import android.content.Context
import andes.searchbox.SearchBox2
import app.searchbox.AndesSearchboxFactory
import app.searchbox.RequestFactory
import com.quanerex.android.flox.andes_components.andes_dropdown.model.AndesSearchDropdownData

internal fun AndesSearchDropdownData.toAndesSearchbox(
    context: Context,
    andesSearchboxFactory: RequestFactory = AndesSearchboxFactory(),
): SearchBox2 {
    // Missing fields fall back to an empty hint, SMALL size, EXPANDED behavior and animateLtr
    // true.
    val hint = placeholder.orEmpty()
    val size = size ?: "SMALL"
    val behavior = behavior ?: "EXPANDED"
    val animateLtr = animateLtr ?: true

    // The fifth argument is always passed as true.
    return andesSearchboxFactory.create(context, hint, size, behavior, true, animateLtr)
}
