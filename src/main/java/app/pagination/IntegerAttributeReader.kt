package app.pagination

import android.content.Context
import android.util.AttributeSet
import app.resources7.ResourceIds

object IntegerAttributeReader {
    /**
     * Reads pagination settings from XML attributes, falling back to a page size of 5 when the
     * attribute is absent.
     */
    fun readConfig(context: Context, attrs: AttributeSet?): PaginationAttrs {
        val ta = context.obtainStyledAttributes(
            attrs,
            ResourceIds.PaginationAttributes
        )

        val pageSize = ta.getInteger(
            ResourceIds.PaginationAttributes_pageSize, 5
        )

        val res = PaginationAttrs(
            pageSize = pageSize
        )

        // Recycled only after the value is copied into the result, since the typed array cannot be
        // read afterwards.
        ta.recycle()
        return res
    }
}
