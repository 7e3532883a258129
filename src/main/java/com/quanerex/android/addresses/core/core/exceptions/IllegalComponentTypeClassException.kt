/*
 * Reports a class with no associated ui type, naming it by its simple name.
 */
package com.quanerex.android.addresses.core.core.exceptions

class IllegalComponentTypeClassException(clazz: Class<*>) :
    AddressesCoreException("The class ${clazz.simpleName} doesn't have an ui type associated. Use the ComponentTypes annotation.")
