/*
 * Holds a Context; its body declares only an empty private companion object.
 */
package com.quanerex.android.developer_mode.data.datasource

import android.content.Context

internal class DeveloperModeDataSource(private val context: Context) {

    private companion object
}
