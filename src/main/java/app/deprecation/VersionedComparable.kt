/*
 * Orders subclasses by deprecation level, and on equal levels puts an unstable entry after a
 * stable one; compareTo simply delegates to compareWith.
 */
package app.deprecation

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class VersionedComparable : Comparable<VersionedComparable> {

    override fun compareTo(other: VersionedComparable): Int =
        compareWith(other)

    fun compareWith(other: VersionedComparable): Int {
        val levelDiff = deprecationLevel().compareTo(other.deprecationLevel())

        // On equal levels, an unstable entry sorts after a stable one
        return if (levelDiff == 0 && !isStable() && other.isStable()) 1 else levelDiff
    }

    abstract fun deprecationLevel(): DeprecationLevelValue
    /**
     * Only consulted when the two deprecation levels compare equal.
     */
    abstract fun isStable(): Boolean
}
