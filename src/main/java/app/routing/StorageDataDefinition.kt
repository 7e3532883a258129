package app.routing

import com.quanerex.android.local.storage.catalog.Scope
import com.quanerex.android.local.storage.catalog.StorageType

/**
 * The storage type defaults to KVS unless a caller passes another one.
 */
open class StorageDataDefinition(
    override val propertyId: PropertyId,

    override val teamId: TeamId,
    val description: String,
    val storageType: StorageType = StorageType.KVS,
    val priority: Int,

    override val ttl: Ttl,

    override val scope: Scope,
    override val securityType: SecurityType

) : RouteContext
