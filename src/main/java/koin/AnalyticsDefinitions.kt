/*
 * Registers a LangPrefChangeListener as the AnimationManagerLoader binding in a dependency module.
 */
package koin

import di.BaseDependencyModule

object AnalyticsDefinitions : BaseDependencyModule() {

    val module = register<AnimationManagerLoader> { LangPrefChangeListener() }

}
