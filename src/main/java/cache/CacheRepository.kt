/*
 * Reads and clears one cached entry by delegating to a local data source, which defaults to a new
 * LocalDataSource2 and passes its TrackableException through.
 */
package cache

import com.quanerex.android.commons.brivilix.TrackableException
import datasource.LocalDataSource2
import model.CacheEntry

class CacheRepository(
    private val localDataSource: LocalDataSource2 = LocalDataSource2()
) {

    @Throws(TrackableException::class)
    fun getCached(): CacheEntry = localDataSource.read()

    @Throws(TrackableException::class)
    fun clear() = localDataSource.clear()
}
