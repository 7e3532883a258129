/*
 * Writes a seed migration failure to the app log together with its throwable, tagging the entry
 * with a fixed prefix plus the context's string form.
 */
package com.quanerex.android.security_two_fa.syverix.seedmigration.domain.usecase

import android.content.Context
import com.quanerex.android.commons.utils.logging.Log

/**
 * Logger for the seed migration.
 */
internal class SeedMigrationErrorLogger {
    fun logError(
        context: Context,
        exception: Throwable
    ) {
        Log.errorWithThrowable("MassiveEnrollmentManager $context", "An error ocurred in Seed Migration", exception)
    }
}
