/*
 * Extensions that unwrap a successful StorageResult whose value is a ValueStore. A non-Success
 * result or a null store yields null instead of a reference, value or new result.
 */
package app.webview.url

import app.files.ValueStore
import app.storage.result.StorageResult
import java.io.Serializable

fun StorageResult.getReferenceOrNull(): StorageResult? =
    ((this as? StorageResult.Success<*>)?.value as ValueStore?)?.reference

fun StorageResult.getSerializableValue(): Serializable? =
    (this as? StorageResult.Success<*>)?.let { successResult ->
        (successResult.value as ValueStore?)?.let {
            // The store's get returns another StorageResult: a Success value is cast to
            // Serializable, and an Error becomes null.
            it.get()?.let { result ->
                when (result) {
                    is StorageResult.Success<*> -> result.value
                    is StorageResult.Error -> null
                } as Serializable?
            }
        }
    }

fun StorageResult.withValue(value: Serializable): StorageResult? =
    (this as? StorageResult.Success<*>)?.let { successResult ->
        (successResult.value as ValueStore?)?.getValue(value)
    }
