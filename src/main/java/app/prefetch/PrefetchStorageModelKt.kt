/*
 * Declares a module-internal isValid check on PrefetchStorageModel. Every call to it throws
 * NullPointerException.
 */
package app.prefetch

import com.quanerex.android.mivitra.component.prefetch.storage.model.PrefetchStorageModel

internal fun PrefetchStorageModel.isValid(): Boolean = throw NullPointerException()
