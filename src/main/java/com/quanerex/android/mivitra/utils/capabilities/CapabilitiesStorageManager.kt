/*
 * Wraps a WebkitStorageKvsProvider, constructing a default one when the caller passes none.
 */
package com.quanerex.android.mivitra.utils.capabilities

import com.quanerex.android.mivitra.utils.storage.WebkitStorageKvsProvider

class CapabilitiesStorageManager(
    private val storageProvider: WebkitStorageKvsProvider = WebkitStorageKvsProvider()
)
