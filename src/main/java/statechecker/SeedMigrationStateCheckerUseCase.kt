package statechecker

import android.content.Context
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.result.StorageResult
import flags.SeedMigrationFlags
import getdeviceid.GetDeviceIdUseCase
import seedmigration.CacheEntry

/**
 * Tells how far the seed migration went: the session state kept in local storage (under the
 * session-scoped seed migration definition), else a kept device id means the device is bound.
 */
class SeedMigrationStateCheckerUseCase(
    private val getDeviceIdUseCase: GetDeviceIdUseCase = GetDeviceIdUseCase()
) {

    fun checkState(context: Context?): Result<CacheEntry> = runCatching {
        when {
            storedState() == CacheEntry.SessionMigrated.name -> CacheEntry.SessionMigrated
            getDeviceIdUseCase.execute().getOrThrow() != null -> CacheEntry.DeviceMigrated
            else -> CacheEntry.NonMigrated
        }
    }

    fun saveState(state: CacheEntry) {
        when (val folder = folder()) {
            is StorageResult.Failure -> throw folder.error
            is StorageResult.Success -> folder.value.getValue(state.name)
        }
    }

    private fun storedState(): String? = when (val folder = folder()) {
        is StorageResult.Failure -> throw folder.error
        is StorageResult.Success -> when (val stored = folder.value.get()) {
            is StorageResult.Failure -> null
            is StorageResult.Success -> stored.value as String?
        }
    }

    private fun folder() = LocalStorageFacade.getFolder(
        SeedMigrationFlags.seedMigrationCompleteFlag,
        SeedMigrationFlags.stfSeedMigrationFlag
    )
}
