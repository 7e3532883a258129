/*
 * Describes a managed storage entry as a RouteContext. It returns its ids, Ttl, scope and security
 * type through the interface getters, and exposes its description and StorageOption directly. For
 * this kind, ApplicationCatalog.cleanUp deletes the resolved folder.
 */
package app.routing

import app.storage.option.StorageOption
import com.quanerex.android.local.storage.catalog.Scope

open class ManagedDefinition(
    private val propertyId: PropertyId,
    private val teamId: TeamId,
    val description: String,

    private val ttl: Ttl,

    private val scope: Scope,
    private val securityType: SecurityType,

    val storageOption: StorageOption

) : RouteContext {
    override fun getPropertyId(): PropertyId = propertyId

    override fun getTeamId(): TeamId = teamId

    override fun getTtl(): Ttl = ttl

    override fun getScope(): Scope = scope

    override fun getSecurityType(): SecurityType = securityType
}
