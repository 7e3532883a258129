package platform

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher the two-factor screens run their server calls on; IO unless an implementation
 * says otherwise.
 */
interface DispatcherProvider {

    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO

    companion object {
        val instance: DispatcherProvider = object : DispatcherProvider {}
    }
}
