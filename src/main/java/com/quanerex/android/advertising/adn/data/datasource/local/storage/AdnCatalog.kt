/*
 * Declares the advertising.adn namespace and a single managed definition for locally stored video
 * files, and exposes that definition through getParams, keyed by its property id. The storage data
 * sources read videoFileType and namespace from this catalog to resolve the folder they save into
 * and delete from.
 */
package com.quanerex.android.advertising.adn.data.datasource.local.storage

import com.quanerex.android.local.storage.catalog.Scope
import app.routing.Ttl as DefinitionFlags
import app.routing.ManagedDefinition
import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TeamId
import app.storage.option.StorageOption
import outcome.Outcome as QuotaExceededAction

class AdnCatalog : ParamsProvider {

    /**
     * The same TeamId is returned by getTeamId and used as the definition's teamId, so the two
     * always match.
     */
    val namespace: TeamId = TeamId("advertising.adn")

    override fun getTeamId(): TeamId = namespace

    val videoFileType = PropertyId("video-file")
    private val videoFileDefinition = ManagedDefinition(
        propertyId = videoFileType,
        teamId = namespace,
        description = "Defines a video file stored locally.",
        ttl = DefinitionFlags(),
        scope = Scope.APP,
        securityType = SecurityType.PlainSecurity,
        storageOption = StorageOption.CustomCacheStorage(
            maxSize = 10,
            cachePolicy = QuotaExceededAction.Empty,
        ),
    )

    /**
     * Each call builds a new single-entry map, but it always holds the same definition instance.
     */
    override fun getParams(): Map<PropertyId, ManagedDefinition> =
        mapOf(
            videoFileType to videoFileDefinition,
        )

    companion object
}
