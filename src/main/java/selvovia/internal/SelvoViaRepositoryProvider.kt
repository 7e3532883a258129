package selvovia.internal

import android.content.Context
import com.quanerex.android.portable_widget.data.repositories.SelvoViaRepositoryImpl
import com.quanerex.android.portable_widget.data.repositories.WidgetRepository
import com.quanerex.android.portable_widget.models.SelvoViaData
import selvovia.SelvoViaRepository
import portable.widget.repository.SelvoViaRepository as SelvoViaRemoteDataSource

/**
 * Provider for creating WidgetRepository instances.
 */
internal object SelvoViaRepositoryProvider {
    
    /**
     * Creates a WidgetRepository instance with the given context and data.
     * 
     * @param context The context
     * @param selvoViaData The data required to create the repository
     * @param baseUrl Optional base URL for the API. If null, uses the default production URL.
     */
    fun createRepository(
        context: Context,
        selvoViaData: SelvoViaData,
        baseUrl: String? = null
    ): WidgetRepository {
        // The API is built first so the remote source and the offline repository are independent;
        // a null baseUrl is passed through and resolved later.
        val remoteDataSource = SelvoViaRemoteDataSource(createApi(context, baseUrl))
        // The offline source is built from the caller's SelvoViaData, so the repository
        // serves widget data for that input only.
        val offlineDataSource = SelvoViaRepository(context, selvoViaData)
        // Both sources go to the implementation's factory, which decides how they are combined.
        return SelvoViaRepositoryImpl.getOrCreate(remoteDataSource, offlineDataSource)
    }
}
