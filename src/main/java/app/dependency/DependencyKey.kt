/*
 * Pairs a qualifier string with a class; as a data class, equality and hashing compare both
 * fields.
 */
package app.dependency

data class DependencyKey(val qualifier: String, val clazz: Class<*>)
