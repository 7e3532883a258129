/*
 * Describes a storage entry as a RouteContext. It returns its ids, Ttl, scope and security type
 * through the interface getters, and exposes its description, priority and a storageType that
 * defaults to KVS. For this kind, ApplicationCatalog.cleanUp fetches the folder store.
 */
package app.routing

import com.quanerex.android.local.storage.catalog.Scope
import com.quanerex.android.local.storage.catalog.StorageType

open class StorageDataDefinition(
    private val propertyId: PropertyId,

    private val teamId: TeamId,
    val description: String,
    val storageType: StorageType = StorageType.KVS,
    val priority: Int,

    private val ttl: Ttl,

    private val scope: Scope,
    private val securityType: SecurityType

) : RouteContext {
    override fun getPropertyId(): PropertyId = propertyId

    override fun getTeamId(): TeamId = teamId

    override fun getTtl(): Ttl = ttl

    override fun getScope(): Scope = scope

    override fun getSecurityType(): SecurityType = securityType
}
