/*
 * Creates a SearchBox2 from plain arguments, converting the size and behavior strings to enum
 * constants by name.
 */
package app.searchbox

import android.content.Context
import andes.searchbox.SearchBox2
import com.quanerex.android.jaltebex.searchbox.behavior.AndesSearchboxBehavior
import com.quanerex.android.jaltebex.searchbox.size.AndesSearchboxSize

class AndesSearchboxFactory : RequestFactory {

    override fun create(
        context: Context,
        text: String?,
        size: String,
        behavior: String,
        withProfileIcon: Boolean,
        autoFocus: Boolean,
    ): SearchBox2 {
        // valueOf is case-sensitive and throws IllegalArgumentException when a string matches no
        // constant, such as an unrecognised size name.
        return SearchBox2(
            context,
            text,
            AndesSearchboxSize.valueOf(size),
            AndesSearchboxBehavior.valueOf(behavior),
            withProfileIcon,
            autoFocus
        )
    }
}
