/*
 * Exception whose message names the class a factory lookup found no factory for.
 */
package com.quanerex.android.viewability.di.locator.factory

internal class FactoryModuleNotFoundException(clazz: Class<out Any>) : Exception("factory for class ${clazz.name} not found")
