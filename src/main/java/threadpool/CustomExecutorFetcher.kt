package threadpool

import java.util.concurrent.ThreadPoolExecutor

/**
 * How many image requests may run at once on the given pool: as many as it has threads.
 * Written from its callers (fresco.FrescoInitializer).
 */
class CustomExecutorFetcher(executor: ThreadPoolExecutor) {
    val maxRequests: Int = executor.maximumPoolSize
}
