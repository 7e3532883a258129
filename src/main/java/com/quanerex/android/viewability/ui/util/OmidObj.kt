/*
 * Caches the OMID JavaScript and the OmidPartner used by viewability code, and configure() fills
 * both in the background. getOmidJs and getPartner load under one shared Mutex and store what they
 * get, so later callers reuse the cached value. getCachedOmidJs and getCachedPartner only read the
 * cache, so they return an empty string or null until loading has finished.
 */
package com.quanerex.android.viewability.ui.util

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import omid.OmidPartner
import resources.OmidRawResources

internal object OmidObj {

    private val mutex = Mutex()

    private var omidJs: String = ""
        private set

    private var partner: OmidPartner? = null

    fun configure(context: Context, version: String, nameSpace: String, dispatcher: CoroutineDispatcher? = null) {
        CoroutineScope(dispatcher ?: Dispatchers.IO).launch {
            // The script loads before the partner in the same coroutine, so the cached partner can
            // still be null after omidJs is set.
            setOmidJs(getOmidJs(context, dispatcher))
            setPartner(getPartner(version))
        }
    }

    private fun setOmidJs(omidJs: String) {
        this.omidJs = omidJs
    }

    private fun setPartner(partner: OmidPartner?) {
        this.partner = partner
    }

    // Loads the OMID script from raw resources once; a failed load yields an empty string
    suspend fun getOmidJs(context: Context, dispatcher: CoroutineDispatcher? = null): String =
        mutex.withLock {
            // A blank cache means the script is read again, so a failed earlier read is retried on
            // the next call.
            if (omidJs.isNotBlank()) return@withLock omidJs
            runCatching {
                withContext(dispatcher ?: Dispatchers.IO) {
                    context.resources.openRawResource(OmidRawResources.omidJs).use { stream -> stream.bufferedReader().use { it.readText() } }
                }
            }.getOrDefault("").also { setOmidJs(it) }
        }

    fun getCachedOmidJs(): String = omidJs

    fun getCachedPartner(): OmidPartner? = partner

    suspend fun getPartner(version: String?): OmidPartner =
        partner ?: mutex.withLock {
            (
                    if (version != null) {
                        // A null version falls back to OmidPartner's default constructor
                        // arguments.
                        OmidPartner(version = version)
                    } else {
                        OmidPartner()
                    }
                    ).also { this.partner = it }
        }
}
