/*
 * Turns a dependency key's qualifier into a Koin StringQualifier, or into null when the qualifier
 * is null or empty.
 */
package app.mappers

import app.dependency.DependencyKey
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier

fun DependencyKey.toDomainModel(): Qualifier? = qualifier.takeIf { !it.isNullOrEmpty() }?.let(::StringQualifier)
