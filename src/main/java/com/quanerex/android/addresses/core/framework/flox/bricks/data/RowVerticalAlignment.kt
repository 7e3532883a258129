/*
 * Lists the three vertical placements a RowData can take; RowData defaults to TOP.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

enum class RowVerticalAlignment {
    TOP,
    CENTER,
    BOTTOM
}
