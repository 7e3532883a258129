package di.koin

import app.crab.di.missingDefinition
import app.dependency.DependencyKey
import app.mappers.toDomainModel
import app.reflection.toKotlinClass
import com.quanerex.android.crab_di_android.core.exception.InstanceCreationException
import di.DependencyModuleContainer
import org.koin.core.Koin
import org.koin.core.KoinApplication
import scope.CoreOverrideScope

/**
 * Holds a dedicated Koin application container and exposes it as a [CoreOverrideScope].
 *
 * The [koin] instance resolves shared objects directly.
 */
internal class ComponentHolder : CoreOverrideScope {

    /** Koin application container managed by this [ComponentHolder]. */
    private val koinApplication: KoinApplication = org.koin.dsl.koinApplication()

    /** Resolver used by [CoreOverrideScope] resolution. */
    private val koin: Koin = koinApplication.koin

    /**
     * Overrides are allowed so a later module can redefine an existing definition instead of Koin
     * rejecting the duplicate.
     */
    init {
        koinApplication.allowOverride(true)
    }

    /** Loads [modules] into the dedicated Koin container for dependency resolution. */
    fun loadModules(vararg modules: DependencyModuleContainer) = koin.loadModules(
        modules.map { it.module },
        true
    )

    //region CoreOverrideScope
    override fun <T : Any> resolve(dependencyKey: DependencyKey): T =
        resolveNullable<T>(dependencyKey) ?: missingDefinition(dependencyKey)

    /**
     * Any exception from Koin is rethrown as InstanceCreationException carrying that exception's
     * cause, not the exception itself.
     */
    override fun <T : Any> resolveNullable(dependencyKey: DependencyKey): T? = try {
        koin.getOrNull<T>(
            qualifier = dependencyKey.toDomainModel(),
            clazz = toKotlinClass(dependencyKey.clazz)
        )
    } catch (e: Exception) {
        throw InstanceCreationException(e.cause)
    }
    //endregion
}
