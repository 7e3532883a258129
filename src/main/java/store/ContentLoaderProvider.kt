package store

import app.store.ContentLoader
import com.quanerex.android.commons.logging.Log

/**
 * Gives a screen the loader that takes the events its flow dispatched ([Store]) when the
 * screen closes.
 */
object ContentLoaderProvider {
    @JvmStatic
    fun create(): ContentLoader = object : ContentLoader {
        override suspend fun load(url: String): Any {
            val events = Store.getInstance().eventTypes
            Log.debug("Flox events of $url", events.toString())
            return events
        }

        override fun clear() {
            Store.getInstance().clear()
        }
    }
}
