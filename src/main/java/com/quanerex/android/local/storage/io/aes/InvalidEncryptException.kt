/*
 * Wraps an encryption failure; the original throwable is kept only as the cause.
 */
package com.quanerex.android.local.storage.io.aes

class InvalidEncryptException(exception: Throwable) : Throwable(exception)
