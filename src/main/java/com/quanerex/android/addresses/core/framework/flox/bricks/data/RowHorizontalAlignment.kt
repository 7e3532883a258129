/*
 * Ties each horizontal slot to the RowData list property it reads and writes, through a mutable
 * property reference.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import kotlin.reflect.KMutableProperty1

enum class RowHorizontalAlignment(val property: KMutableProperty1<RowData, List<String>>) {
    LEFT(RowData::left),
    CENTER(RowData::center),
    RIGHT(RowData::right)
}
