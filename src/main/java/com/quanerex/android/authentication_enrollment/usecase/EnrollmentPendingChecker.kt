package com.quanerex.android.authentication_enrollment.usecase

import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository

/**
 * Collaborator responsible for telling whether the user has no pending enrollments.
 */
class EnrollmentPendingChecker(private val repository: EnrollmentRepository) {

    /**
     * True only when the stored state is false; a null state, meaning never enrolled, counts as
     * not "no pending".
     */
    fun hasNoPendingEnrollments(): Boolean = repository.isEnrollmentPending()?.not() ?: false
}
