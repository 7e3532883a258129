/*
 * Sealed, serializable base type, so its subtypes can be passed inside Serializable payloads.
 */
package com.quanerex.android.local.storage.repository

import java.io.Serializable

sealed class StorableType : Serializable
