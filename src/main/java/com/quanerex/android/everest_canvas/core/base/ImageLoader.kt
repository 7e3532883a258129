/*
 * Declares the image loader contract and a builder that assembles a RealImageLoader from defaults.
 * Memory and disk caches are passed as lazy values, so neither is created until its value is first
 * read. Each loader builds its own memory cache, while the disk cache comes from a process-wide
 * holder.
 */
package com.quanerex.android.everest_canvas.core.base

import android.content.Context
import android.os.StatFs
import cache.DiskCacheHolder
import com.quanerex.android.everest_canvas.core.base.disk.DiskCache
import com.quanerex.android.everest_canvas.core.base.disk.RealDiskCache
import com.quanerex.android.everest_canvas.core.base.memory.MemoryCache
import util.CacheDirs
import util.ImageDefaults
import util.ObjectPool
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import request.ImageConfig
import request.ImageRequest
import request.ImageResult

interface ImageLoader {

    fun loadImage(request: ImageRequest): ImageResult
    fun getMemoryCache(): MemoryCache
    fun getDecoderFactory(): DecoderFactory

    class Builder(
        context: Context,
    ) {

        private val appContext = context.applicationContext
        private var config: ImageConfig = ImageDefaults.defaultConfig
        private var diskCache: Lazy<DiskCache>? = null
        private var memoryCache: Lazy<MemoryCache>? = null
        private var decoderFactory: DecoderFactory? = null
        private var pool: ObjectPool = ObjectPool()

        fun resetConfig() = apply {
            config = config.copy()
        }

        fun build(): ImageLoader = RealImageLoader(
            context = appContext,
            config = config,
            memoryCache = memoryCache ?: lazy {
                MemoryCache.Builder(appContext).build()
            },
            diskCache = diskCache ?: lazy {
                // One disk cache is shared by all loaders; it takes 2% of the volume, kept between 10 MB and 250 MB.
                synchronized(DiskCacheHolder) {
                    DiskCacheHolder.instance ?: run {
                        val fileSystem = FileSystem.SYSTEM
                        // This 10 MB floor stays in effect if creating the directory or reading
                        // its volume throws.
                        var maxSize = 10485760L
                        val directory = e41.c_2.k1(CacheDirs.cacheDir(appContext)).toOkioPath()
                        try {
                            val dir = directory.toFile()
                            // StatFs needs an existing path, and the result of mkdir is ignored
                            // because it also returns false when the directory already exists.
                            dir.mkdir()
                            val stats = StatFs(dir.absolutePath)
                            // For example, a 64 GB volume gives about 1.28 GB, which is clamped to
                            // 262144000 bytes, and a 256 MB volume gives about 5.1 MB, which is
                            // raised to 10485760.
                            maxSize = (stats.blockCountLong * 0.02 * stats.blockSizeLong).toLong()
                                .coerceIn(10485760L, 262144000L)
                        } catch (e: Exception) {
                        }
                        // Storing the cache in the holder makes later builds reuse it instead of
                        // creating another.
                        RealDiskCache(maxSize, directory, fileSystem).also { DiskCacheHolder.instance = it }
                    }
                }
            },
            clock = lazy { y71.t_2() },
            decoderFactory = decoderFactory ?: DecoderFactory(),
            pool = pool,
        )
    }
}
