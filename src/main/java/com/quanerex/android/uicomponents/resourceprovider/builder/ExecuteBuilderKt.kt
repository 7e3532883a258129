/*
 * Turns a builder's callback-based execute into a suspend call: the success callback resumes with
 * the result, and the error callback resumes by throwing.
 */
@file:JvmName("ExecuteBuilderKt")

package com.quanerex.android.uicomponents.resourceprovider.builder

import android.graphics.drawable.Drawable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import resource.ResourceBuilder

suspend fun <T> ResourceBuilder<T>.getSuspending(): T =
    suspendCoroutine { cco ->
        (this as ImageBuilder).execute(
            (fun (res: T) {
                cco.resume(res)
            }) as (Drawable) -> Unit,
            fun (err: Throwable?) {
                // A null error still fails the coroutine, using a generic ExecuteBuilderException.
                cco.resumeWithException(err ?: ExecuteBuilderException("Builder failed without an error"))
            }
        )
    }
