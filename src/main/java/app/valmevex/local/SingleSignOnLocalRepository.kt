/*
 * Forwards single sign-on data to a local source through suspending get, remove and save calls.
 * getData may return null. The constructor is internal, so code outside the module cannot supply
 * another source.
 */
package app.valmevex.local

import com.quanerex.android.authentication.valmevex.domain.model.SingleSignOnData
import com.quanerex.android.authentication.valmevex.domain.source.SingleSignOnLocalDataSource

class SingleSignOnLocalRepository internal constructor(
    private val localDataSource: SingleSignOnLocalDataSource = SingleSignOnLocalDataSource
) {
    suspend fun getData(): SingleSignOnData? = localDataSource.get()
    
    suspend fun removeData() = localDataSource.remove()
    
    suspend fun storeData(data: SingleSignOnData) = localDataSource.save(data)
}
