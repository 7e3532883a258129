/*
 * Creates a fresh default Gson instance on each invocation.
 */
package com.quanerex.android.local.storage.kvs.defaults

import com.google.gson.Gson

private object DefaultFileTransactionGson : () -> Gson {

    override fun invoke(): Gson = Gson()
}
