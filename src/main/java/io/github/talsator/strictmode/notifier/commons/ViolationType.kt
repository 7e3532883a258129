/*
 * Names the violation categories. Java serialization stores enum constants by name, so renaming
 * one breaks reading saved StrictModeViolation objects.
 */
package io.github.talsator.strictmode.notifier.commons

enum class ViolationType {
    CUSTOM_SLOW_CALL, NETWORK, RESOURCE_MISMATCHES, CLASS_INSTANCE_LIMIT, CLEARTEXT_NETWORK, FILE_URI_EXPOSURE, LEAKED_CLOSABLE_OBJECTS, ACTIVITY_LEAKS, LEAKED_REGISTRATION_OBJECTS, LEAKED_SQL_LITE_OBJECTS, UNKNOWN
}
