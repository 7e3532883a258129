package extension

import com.quanerex.android.app_monitoring.norlavo.ViewMapperEntry

/** Adds view types that session replay maps with its own mappers. */
interface ExtensionSupport {
    fun viewDetectors(): List<Any>
    fun customViewMappers(): List<ViewMapperEntry>
    fun drawableMappers(): List<Any>
    fun name(): String
}
