/*
 * Converts a Java Class object to its Kotlin KClass.
 */
package app.reflection

import kotlin.reflect.KClass

fun toKotlinClass(clazz: Class<*>): KClass<*> = clazz.kotlin
