/*
 * Helpers that treat a StorageResult's Success payload as a ValueStore: one reads the store's
 * nested result and returns its Success data as a Serializable, the other passes a value to the
 * store's getValue. A Failure at either level yields null.
 */
package com.quanerex.android.mivitra.util

import app.storage.result.StorageResult
import app.files.ValueStore
import java.io.Serializable

fun StorageResult.unwrapSerializable(): Serializable? {
    val value: Any? =
        when (this){
            is StorageResult.Failure -> null
            is StorageResult.Success -> data
        }
    return (value as ValueStore?)?.get()?.let {
        val valueUnwrapped =
            when (it) {
                is StorageResult.Failure -> null
                is StorageResult.Success -> it.data
            }
        valueUnwrapped as Serializable?
    }
}

fun StorageResult.wrapSerializable(value: Serializable): StorageResult? {
    val content: Any? =
        when (this){
            is StorageResult.Failure -> null
            is StorageResult.Success -> data
        }
    return (content as ValueStore?)?.getValue(value)
}
