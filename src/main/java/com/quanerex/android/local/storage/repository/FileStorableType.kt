/*
 * Defines the single file-backed variant of the sealed StorableType hierarchy.
 */
package com.quanerex.android.local.storage.repository

object FileStorableType : StorableType()
