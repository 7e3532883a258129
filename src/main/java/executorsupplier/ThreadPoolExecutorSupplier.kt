package executorsupplier

import com.facebook.imagepipeline.core.ExecutorSupplier
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import threadpool.ThreadPoolProvider

/**
 * Fresco's executors on the shared pool: storage and background work run on it; decoding gets
 * its own threads, as many as asked for.
 * Written from its callers (fresco.FrescoInitializer).
 */
class ThreadPoolExecutorSupplier(private val executor: Executor, decodeThreads: Int) : ExecutorSupplier {
    private val decode: Executor by lazy {
        Executors.newFixedThreadPool(decodeThreads, ThreadPoolProvider.daemonThreads("image-decode"))
    }
    private val scheduled: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor(ThreadPoolProvider.daemonThreads("image-scheduled"))
    }

    override fun forLocalStorageRead(): Executor = executor

    override fun forLocalStorageWrite(): Executor = executor

    override fun forDecode(): Executor = decode

    override fun forBackgroundTasks(): Executor = executor

    override fun scheduledExecutorServiceForBackgroundTasks(): ScheduledExecutorService = scheduled

    override fun forLightweightBackgroundTasks(): Executor = executor

    override fun forThumbnailProducer(): Executor = decode
}
