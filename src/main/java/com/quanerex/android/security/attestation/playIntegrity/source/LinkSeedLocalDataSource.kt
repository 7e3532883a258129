/*
 * Keeps one LinkSeed in memory and in local storage under the link-seed key, reading storage only
 * while the in-memory copy is null.
 */
package com.quanerex.android.security.attestation.playIntegrity.source

import com.quanerex.android.security.attestation.playIntegrity.model.LinkSeed
import com.quanerex.android.security.attestation.playIntegrity.utils.StorageKeys

internal class LinkSeedLocalDataSource : LocalDataSource() {

    private var linkSeed: LinkSeed? = null

    suspend fun loadLinkSeed(): LinkSeed? {
        return linkSeed ?: load(
            StorageKeys.linkSeedKey(),
            LinkSeed::class.java
        ).also { linkSeed = it }
    }

    /**
     * Returns only the in-memory copy, which is null until loadLinkSeed or saveLinkSeed has set
     * it.
     */
    fun getLinkSeed(): LinkSeed? = linkSeed

    suspend fun saveLinkSeed(linkSeed: LinkSeed) {
        this.linkSeed = linkSeed

        save(StorageKeys.linkSeedKey(), linkSeed)
    }
}
