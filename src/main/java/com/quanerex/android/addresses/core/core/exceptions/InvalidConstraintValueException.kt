/*
 * Reports a constraint value of the wrong type; expectedType prints through toString, so it shows
 * its full name.
 */
package com.quanerex.android.addresses.core.core.exceptions

class InvalidConstraintValueException(
    constraintName: String,
    expectedType: Class<*>,
    actualValue: String
) : AddressesCoreException("The constraint \"$constraintName\" expected a value of type $expectedType but get $actualValue")
