/*
 * Reports a class with no associated performer type, naming it by its simple name.
 */
package com.quanerex.android.addresses.core.core.exceptions

class IllegalPerformerTypeClassException(clazz: Class<*>) :
    AddressesCoreException("The class ${clazz.simpleName} doesn't have a performer type associated. Use the PerformerType annotation.")
