package app.mappers

import app.dependency.DependencyKey
import app.qualifier.StringRepresentation
import app.qualifier.qualifierOf

/**
 * A null or empty qualifier maps to null instead of calling qualifierOf.
 */
fun DependencyKey.toDomainModel(): StringRepresentation? = qualifier.takeIf { !it.isNullOrEmpty() }?.let(::qualifierOf)
