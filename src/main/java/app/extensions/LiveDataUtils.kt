/*
 * Helpers for exposing, re-emitting and null-filtered observing of LiveData.
 */
package app.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

val <T> MutableLiveData<T>.liveData: LiveData<T>
    get() = this

fun <T> MutableLiveData<T>.refresh(): Unit {
    // Assigning the current value again makes observers fire once more; setValue requires the main
    // thread.
    this.value = this.value
}

fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    // Null emissions are skipped.
    observe(owner) { value -> value?.let { observer(it) } }
}
