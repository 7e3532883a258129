package secondarystore

import seedmigration.CacheEntry
import statechecker.SeedMigrationStateCheckerUseCase

/**
 * The seed's second store, the server's binding of device and session: done once the seed
 * migration bound this session.
 */
class SecondaryStore(
    private val stateChecker: SeedMigrationStateCheckerUseCase = SeedMigrationStateCheckerUseCase()
) {

    fun isDone(): Boolean = stateChecker.checkState(null).getOrNull() == CacheEntry.SessionMigrated
}
