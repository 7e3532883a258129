/*
 * Signals a class with no Injector registration and names it in the message.
 */
package com.quanerex.android.mivitra.utils.di

internal class DependencyException(clazz: Class<*>) : Exception("Class ${clazz.name}, no registered in the Injector")
