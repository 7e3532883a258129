package com.quanerex.android.advertising.adn.data.datasource.local.storage

import com.quanerex.android.local.storage.catalog.Scope
import storagecatalog.DefinitionFlags
import app.routing.ManagedDefinition
import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TeamId
import app.storage.option.StorageOption
import storagequota.QuotaExceededAction

class AdnCatalog : ParamsProvider {

    /**
     * This team id and the property id below together select the storage folder used by the data
     * sources.
     */
    override val namespace: TeamId = TeamId("advertising.adn")

    val videoFileType = PropertyId("video-file")
    /**
     * Video files are kept in an app-scoped custom cache with a 10 MiB quota and plain security,
     * so large videos may trigger the quota action.
     */
    private val videoFileDefinition = ManagedDefinition(
        type = videoFileType,
        team = namespace,
        description = "Defines a video file stored locally.",
        flags = DefinitionFlags(),
        scope = Scope.APP,
        security = SecurityType.PlainSecurity,
        storageOption = StorageOption.CustomCacheStorage(
            quotaMiB = 10,
            onQuotaExceeded = QuotaExceededAction.Default,
        ),
    )

    /**
     * Each property id maps to its definition; a new stored type must be added here to be
     * resolvable.
     */
    override val params: Map<PropertyId, ManagedDefinition<*>>
        get() = mapOf(
            videoFileType to videoFileDefinition,
        )

    companion object
}
