/*
 * Resolves one FAB style value. Styled attributes are first obtained from the fixed FAB token,
 * style attribute and default style ids, TypedArrayResolver.resolve then turns them, attrResId and
 * default into an EventSink, and the attributes are recycled afterward.
 */
package ui.fab

import app.resources7.AttrResources
import app.resources7.ResourceIds
import app.resources.StyleResources
import android.content.Context
import com.quanerex.android.jaltebex.utils.TypedArrayResolver
import com.quanerex.android.jaltebex.utils.VastAdExtractor
import style.EventSink

abstract class FabStyles {

    companion object {

        @JvmStatic
        fun resolveFabStyle(context: Context, attrResId: Int, default: Int): EventSink {
            val styledAttrs = VastAdExtractor.obtainStyledAttributes(
                context,
                ResourceIds.AndesFabTokens,
                AttrResources.fabStyleAttr,
                StyleResources.fabDefaultStyle
            )
            // also runs recycle only after resolve has returned, so the resolver reads the
            // attributes before they are released and its result is still returned.
            return TypedArrayResolver.resolve(context, styledAttrs, attrResId, default).also { styledAttrs.recycle() }
        }
    }
}
