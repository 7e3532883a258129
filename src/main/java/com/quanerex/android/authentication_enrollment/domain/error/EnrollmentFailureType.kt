/*
 * Failure categories that an EnrollmentError reports through its failureType method.
 */
package com.quanerex.android.authentication_enrollment.domain.error

enum class EnrollmentFailureType {
    FEATURE_DISABLED,
    ENROLL_SERVICE,
    DEFAULT
}
