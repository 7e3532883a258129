/*
 * Keeps one Gson instance, created on the first getGson call and then reused.
 */
package com.quanerex.android.mivitra.webkitcomponent.model

import com.google.gson.Gson

private val gsonLazy = lazy { Gson() }

internal fun getGson(): Gson = gsonLazy.value
