/*
 * Signals that no factory exists for a requested class, naming that class in the message.
 */
package com.quanerex.android.advertising.adn.di.factory

class FactoryModuleNotFoundException(clazz: Class<*>) :
    Exception("factory for class ${clazz.name} not found")
