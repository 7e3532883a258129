/*
 * One executor built with the companion and handed out by getInstance; its daemon threads don't
 * keep the JVM from exiting and end after 30 idle seconds.
 */
package threadpool

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The process's shared pool for image work (network fetches and storage).
 * Written from its callers (fresco.FrescoInitializer).
 */
class ThreadPoolProvider private constructor() {

    /**
     * Equal core and maximum sizes with an unbounded queue keep the pool at four threads; further
     * tasks wait in the queue.
     */
    val executor: ThreadPoolExecutor = ThreadPoolExecutor(
        POOL_SIZE, POOL_SIZE, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(), daemonThreads("image-pool")
    ).apply { allowCoreThreadTimeOut(true) }

    companion object {
        private const val POOL_SIZE = 4
        private val INSTANCE = ThreadPoolProvider()

        @JvmStatic
        fun getInstance(): ThreadPoolProvider = INSTANCE

        internal fun daemonThreads(name: String) = ThreadFactory { runnable ->
            Thread(runnable, name).apply { isDaemon = true }
        }
    }
}
