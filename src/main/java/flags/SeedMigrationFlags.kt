/*
 * Declares, in a companion object, a team id, a property id and a TemporaryDefinition that
 * combines them into one flag, with priority 100, app scope, default security and a Ttl built with
 * userSession set to true.
 */
package flags

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.TeamId
import app.routing.TemporaryDefinition
import app.routing.Ttl
import com.quanerex.android.local.storage.catalog.Scope

abstract class SeedMigrationFlags : ParamsProvider {
    companion object {
        val stfSeedMigrationFlag = TeamId("stf_seed_migration")

        val seedMigrationCompleteFlag = PropertyId("seed_migration_complete")

        @JvmField
        val seedMigrationStateFlag: TemporaryDefinition = TemporaryDefinition(
            propertyId = seedMigrationCompleteFlag,
            teamId = stfSeedMigrationFlag,
            description = "Flag que indica si existe o no una seed migration state pendiente.",
            priority = 100,
            ttl = Ttl(userSession = true),
            scope = Scope.APP,
            securityType = SecurityType.DefaultSecurity
        )
    }
}
