package com.quanerex.android.security_two_fa.syverix.seedmigration.domain.usecase

import android.content.Context
import com.quanerex.android.security_two_fa.syverix.bindingdevice.domain.usecase.BindDeviceUseCase
import com.quanerex.android.security_two_fa.syverix.bindingsession.domain.usecase.BindSessionUseCase
import valmevex.SeedMigrationTracker
import seedmigration.CacheEntry
import statechecker.SeedMigrationStateCheckerUseCase
import app.totp.TotpCodeGenerator

/**
 * Use case for migrating the seed of the user.
 *
 * @property codeProvider The TOTP code generator.
 * @property seedMigrationStateCheckerUseCase The use case for checking the seed migration state.
 * @property bindDeviceUseCase The use case for binding the device.
 * @property bindSessionUseCase The use case for binding the session.
 */
internal class SeedMigrationUseCase(
    val codeProvider: TotpCodeGenerator,
    val seedMigrationStateCheckerUseCase: SeedMigrationStateCheckerUseCase = SeedMigrationStateCheckerUseCase(),
    val bindDeviceUseCase: BindDeviceUseCase = BindDeviceUseCase(codeProvider),
    val bindSessionUseCase: BindSessionUseCase = BindSessionUseCase(),
    val seedMigrationTracker: SeedMigrationTracker = SeedMigrationTracker()
) {

    /**
     * Any exception, from the state check or from binding, is tracked as a failure and swallowed,
     * so callers never see it.
     */
    internal suspend fun execute(context: Context) {
        try {
            val state = seedMigrationStateCheckerUseCase.checkState(context).getOrThrow()
            dispatchMigrationState(state, context)
        } catch (e: Exception) {
            seedMigrationTracker.trackFailure(e)
        }
    }

    /**
     * Only DeviceMigrated (bind the session) and NonMigrated (migrate the seed) act; every other state is left alone and not tracked.
     */
    suspend fun dispatchMigrationState(state: CacheEntry, context: Context) {
        when (state) {
            CacheEntry.DeviceMigrated -> {
                seedMigrationTracker.trackState(CacheEntry.DeviceMigrated)
                bindSession(context)
            }
            CacheEntry.NonMigrated -> {
                seedMigrationTracker.trackState(CacheEntry.NonMigrated)
                migrateSeed(context)
            }
            else -> {
                // do nothing
            }
        }
    }

    suspend fun bindSession(context: Context) {
        bindSessionUseCase.execute(context)
        // Success is tracked only if bindSessionUseCase.execute returns without throwing.
        seedMigrationTracker.trackSuccess()
    }

    suspend fun migrateSeed(context: Context) {
        // getOrThrow stops here on a failed device binding, so the session is bound only after the
        // device binding succeeds.
        bindDeviceUseCase.execute(context).getOrThrow()
        bindSession(context)
    }
}
