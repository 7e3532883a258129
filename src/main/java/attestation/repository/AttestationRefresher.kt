package attestation.repository

import seedmigration.CacheEntry
import statechecker.SeedMigrationStateCheckerUseCase

/**
 * Runs once the session is bound to the device: keeps the seed migration's state (this session
 * migrated), which attestation and the next migration check read.
 */
class AttestationRefresher(
    private val stateChecker: SeedMigrationStateCheckerUseCase = SeedMigrationStateCheckerUseCase()
) {

    fun refresh() = stateChecker.saveState(CacheEntry.SessionMigrated)
}
