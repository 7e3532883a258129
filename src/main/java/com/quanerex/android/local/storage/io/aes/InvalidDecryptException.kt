/*
 * Wraps a decryption failure, exposing the original throwable as both exception and cause.
 */
package com.quanerex.android.local.storage.io.aes

class InvalidDecryptException(val exception: Throwable) : Throwable(exception)
