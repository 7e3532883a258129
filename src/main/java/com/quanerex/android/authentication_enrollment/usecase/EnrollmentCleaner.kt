/*
 * Clears stored enrollment data by passing the call straight to the repository, with no checks or
 * state of its own.
 */
package com.quanerex.android.authentication_enrollment.usecase

import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository

/**
 * Collaborator responsible for clearing enrollment data.
 */
class EnrollmentCleaner(private val repository: EnrollmentRepository) {

    fun clearEnrollmentData() {
        repository.clearEnrollmentData()
    }
}
