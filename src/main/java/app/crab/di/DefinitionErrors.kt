/*
 * Builds a missing-definition message from a DependencyKey and throws NoDefinitionFoundException;
 * both functions return Nothing, so call sites never continue.
 */
package app.crab.di

import app.dependency.DependencyKey
import com.quanerex.android.crab_di_android.core.exception.NoDefinitionFoundException

fun missingDefinition(key: DependencyKey): Nothing {
    // An empty qualifier adds no suffix; otherwise the message ends with the qualifier in single
    // quotes.
    val qualifierSuffix = if (key.qualifier.isNotEmpty()) {
        " with qualifier '${key.qualifier}'"
    } else {
        ""
    }
    throwNoDefinition("No factory registered for class ${key.clazz.name}$qualifierSuffix")
}

fun throwNoDefinition(message: String): Nothing {
    throw NoDefinitionFoundException(message)
}
