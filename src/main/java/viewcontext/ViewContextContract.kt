package viewcontext

/**
 * The view context that tracks name when their sender set none: the host's container says in
 * which context its screens run.
 */
object ViewContextContract {

    enum class ViewContext { NATIVE, WEBVIEW }

    class Container(val viewContext: ViewContext = ViewContext.NATIVE)

    @Volatile
    private var container = Container()

    @JvmStatic
    fun getContainer(): Container = container

    @JvmStatic
    fun setContainer(value: Container) {
        container = value
    }
}
