/*
 * Fetches the secret key from the provider taken from CryptoDependencies at construction and
 * returns it cast to a byte array.
 */
package com.quanerex.android.authentication_enrollment.usecase;

import app.crypto.SecretKeyProvider;

import cryptography.CryptoDependencies;

public final class EnrollmentDataUseCase {
    public SecretKeyProvider repository;

    public EnrollmentDataUseCase() {
        this.repository = CryptoDependencies.INSTANCE.getSecretKey();
    }

    public final byte[] getData() {
        return (byte[]) this.repository.getSecretKey().resultOrNull();
    }
}
