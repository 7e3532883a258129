/*
 * Registers an AppHashProvider as the ActionMetadata binding in a dependency module.
 */
package koin

import di.BaseDependencyModule

object NetworkDefinitions : BaseDependencyModule() {

    val module = register<ActionMetadata> { AppHashProvider() }

}
