/*
 * Adapts the ResponseMapper contract so that each data definition passed to mapResponse produces a
 * new DefaultKvsTransaction.
 */
package com.quanerex.android.local.storage.kvs.defaults

import android.content.Context
import app.files.ValueStore
import app.routing.StorageDataDefinition
import mapping.ResponseMapper

internal class DefaultKvsTransactionFactory2(context: Context) : ResponseMapper {

    /**
     * The application context is held rather than the caller's context, so an Activity is not
     * retained.
     */
    private val appContext = context.applicationContext

    override fun mapResponse(dataDefinition: StorageDataDefinition): ValueStore =
        DefaultKvsTransaction(appContext, dataDefinition)
}
