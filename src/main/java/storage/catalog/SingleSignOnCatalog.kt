package storage.catalog

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TeamId
import app.routing.TemporaryDefinition
import app.routing.Ttl
import com.quanerex.android.local.storage.catalog.Scope

/**
 * Definition for Single Sign On data.
 */
abstract class SingleSignOnCatalog : ParamsProvider {

    /**
     * Catalog object for Single Sign On.
     */
    companion object {
        /**
         * Property and team ids that key this entry in local storage.
         */
        val singleSignOnData: PropertyId = PropertyId("single_sign_on_data")
        val authSsoData: TeamId = TeamId("auth_sso_data")

        /**
         * The descriptor representing the temporary definition of the single sign on data.
         */
        val descriptor = TemporaryDefinition(
            propertyId = singleSignOnData,
            teamId = authSsoData,
            description = "Single sign on data",
            priority = 5000,
            ttl = Ttl(),
            scope = Scope.APP,
            securityType = SecurityType.PlainSecurity
        )
    }
}
