package com.quanerex.android.security.attestation.attestationPlus.repository

import com.quanerex.android.security.attestation.attestationPlus.dataSource.ValidationsPlusCacheDataSource
import com.quanerex.android.security.attestation.attestationPlus.model.Validations

/**
 * Thin wrapper over the cache data source; every call here forwards to it unchanged.
 */
internal class ValidationsPlusRepository(
    private val validationsPlusCacheDataSource: ValidationsPlusCacheDataSource,
) {

    /**
     * This method will get the result from the cache data source.
     */
    suspend fun readValidations() = validationsPlusCacheDataSource.getValidationsPlus()

    /**
     * Unlike readValidations, this is not suspending and returns whatever the cache data source
     * holds right now, possibly null.
     */
    fun getValidations(): Validations? {
        return validationsPlusCacheDataSource.cachedValidations
    }

    /**
     * This method will save the last result in the cache data source
     *
     * @param validations A [Validations] object filled with values
     */
    suspend fun saveValidations(
        validations: Validations
    ) = validationsPlusCacheDataSource.saveValidations(validations)
}
