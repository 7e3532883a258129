/*
 * Abstract Serializable base for prefetch storage models; subclass fields must also be
 * serializable.
 */
package com.quanerex.android.mivitra.component.prefetch.storage.model

import java.io.Serializable

internal abstract class PrefetchStorageModel : Serializable
