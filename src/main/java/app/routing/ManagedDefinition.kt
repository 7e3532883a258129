package app.routing

import app.storage.option.StorageOption
import com.quanerex.android.local.storage.catalog.Scope

/**
 * Carries a StorageOption instead of a storage type and priority.
 */
open class ManagedDefinition(
    override val propertyId: PropertyId,
    override val teamId: TeamId,
    val description: String,

    override val ttl: Ttl,

    override val scope: Scope,
    override val securityType: SecurityType,

    val storageOption: StorageOption

) : RouteContext
