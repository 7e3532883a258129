package com.quanerex.android.mivitra.pagenativeactions.utils.registerforactivity

import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * Kotlin form of ActivityResultRegistrar.java beside it, whose Continuation parameter Kotlin
 * implementers can't override with a suspending function; its callers await an [ActivityResult].
 */
interface ActivityResultRegistrar {

    /**
     * Delivers the returned Intent to whatever is waiting.
     */
    fun handleResult(data: Intent)

    /**
     * Suspends until a result is handled.
     */
    suspend fun awaitResult(): ActivityResult
}
