/*
 * Keeps Validations in memory in front of storage under one fixed key. A read returns the
 * in-memory copy if there is one; otherwise it loads from storage and remembers the result. A save
 * updates memory first and then persists.
 */
package com.quanerex.android.security.attestation.attestationPlus.dataSource

import com.quanerex.android.security.attestation.attestationPlus.model.Validations
import com.quanerex.android.security.attestation.playIntegrity.source.LocalDataSource
import com.quanerex.android.security.attestation.playIntegrity.utils.StorageKeys

internal class ValidationsPlusCacheDataSource : LocalDataSource() {

    var cachedValidations: Validations? = null
        private set

    suspend fun getValidationsPlus(): Validations? {
        // A null is not cached, so each call loads again until a value exists.
        cachedValidations?.let { return it }
        return load(StorageKeys.getAttestTokenPlusKey(), Validations::class.java).also { cachedValidations = it }
    }

    suspend fun saveValidations(validations: Validations?) {
        cachedValidations = validations
        save(StorageKeys.getAttestTokenPlusKey(), cachedValidations)
    }

}
