package app.di2

/**
 * The cache key resolver that CacheKeyModule provides; NoOpImpl is its default.
 */
interface DiProvider
