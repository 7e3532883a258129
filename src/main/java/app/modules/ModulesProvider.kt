package app.modules

/**
 * The modules that the app's singletons build their collaborators from.
 */
object ModulesProvider {
    fun getMetricsModule(): CoreMetricsModule = CoreMetricsModule()
}
