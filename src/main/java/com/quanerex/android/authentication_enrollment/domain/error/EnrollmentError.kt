/*
 * A RuntimeException carrying a failure category; toResult wraps this same instance in
 * EnrollmentResult.Failure for callers that expect a result.
 */
package com.quanerex.android.authentication_enrollment.domain.error

import result.EnrollmentResult

class EnrollmentError(
    override val message: String,
    private val type: EnrollmentFailureType
) : RuntimeException(message) {
    fun failureType(): EnrollmentFailureType = type

    fun toResult(): EnrollmentResult.Failure {
        return EnrollmentResult.Failure(this)
    }
}
