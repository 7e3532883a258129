/*
 * Wraps the Play Integrity factory in an instance so that callers can get either the classic or
 * the standard integrity client for a given Context.
 */
package com.quanerex.android.security.attestation.commons

import android.content.Context
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager

internal class AttestationClientFactory {
    fun createClient(context: Context): IntegrityManager {
        return IntegrityManagerFactory.create(context)
    }

    /**
     * The standard client is the Play Integrity variant whose token requests must be preceded by a
     * prepare step.
     */
    fun createStandardClient(context: Context): StandardIntegrityManager {
        return IntegrityManagerFactory.createStandard(context)
    }
}
