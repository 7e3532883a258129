package schema

import extension.ExtensionSupport

/** The replay's base extension: it adds no view types of its own. */
class ReplayExtension : ExtensionSupport {
    override fun viewDetectors(): List<Any> = emptyList()
    override fun customViewMappers() = emptyList<com.quanerex.android.app_monitoring.norlavo.ViewMapperEntry>()
    override fun drawableMappers(): List<Any> = emptyList()
    override fun name() = "ReplayExtension"
}
