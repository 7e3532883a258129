package dependencies

/**
 * A module's bindings: a factory builds a new instance on each resolve, a single builds one and
 * keeps it for its [Di]. Written from its caller (the in-app browser's module).
 */
class DiModule(definitions: DiModule.() -> Unit) {

    internal val bindings = mutableMapOf<Class<*>, Binding>()

    init {
        definitions()
    }

    fun <T : Any> factoryOf(clazz: Class<T>, build: (DiScope) -> T) {
        bindings[clazz] = Binding(single = false, build = build)
    }

    fun <T : Any> singleOf(clazz: Class<T>, build: (DiScope) -> T) {
        bindings[clazz] = Binding(single = true, build = build)
    }

    internal class Binding(val single: Boolean, val build: (DiScope) -> Any)
}

/** What a binding resolves its own dependencies from. */
interface DiScope {
    /** The bound instance, or the module's binding for the class; fails when there is neither. */
    fun <T> get(clazz: Class<T>): T

    /** Like [get], but null when the class is not bound or was bound to null. */
    fun <T> getOrNull(clazz: Class<T>): T?
}
