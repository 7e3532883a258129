/*
 * A StorageDataDefinition subtype that forwards every argument to its parent. It always keeps the
 * default KVS storage type, because storageType is never passed.
 */
package app.routing

import com.quanerex.android.local.storage.catalog.Scope

class TemporaryDefinition(
    propertyId: PropertyId,

    teamId: TeamId,
    description: String,
    priority: Int,

    ttl: Ttl,

    scope: Scope,
    securityType: SecurityType

) : StorageDataDefinition(
    propertyId,
    teamId,
    description,
    priority = priority,
    ttl = ttl,
    scope = scope,
    securityType = securityType)
