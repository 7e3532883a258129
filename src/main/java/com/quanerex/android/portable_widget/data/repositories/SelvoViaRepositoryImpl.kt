/*
 * Implements WidgetRepository by forwarding each call to one of two data sources. The two network
 * methods wrap their remote call in NetworkingUtils.makeServiceCall, and every other method
 * delegates straight to the local source. One shared instance is built through getOrCreate using
 * double-checked locking.
 */
package com.quanerex.android.portable_widget.data.repositories

import com.quanerex.android.portable_widget.dtos.responses.WidgetResponse
import com.quanerex.android.portable_widget.dtos.post.UnlinkPost
import com.quanerex.android.portable_widget.utils.NetworkingUtils
import selvovia.SelvoViaRepository as LocalDataSource
import portable.widget.repository.SelvoViaRepository as PortableWidgetRemoteDataSource

class SelvoViaRepositoryImpl(
  private val remoteDataSource: PortableWidgetRemoteDataSource,
  private val localDataSource: LocalDataSource
) :
  WidgetRepository {

  companion object {

    /**
     * Volatile so an instance written inside the synchronized block is visible to threads reading
     * it on the unlocked fast path.
     */
    @Volatile
    private var instance: SelvoViaRepositoryImpl? = null

    /**
     * The arguments only matter on the first call; later calls return the existing instance and
     * ignore the sources passed in.
     */
    fun getOrCreate(
      remoteDataSource: PortableWidgetRemoteDataSource,
      localDataSource: LocalDataSource
    ): SelvoViaRepositoryImpl {
      return instance ?: synchronized(this) {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        instance ?: SelvoViaRepositoryImpl(remoteDataSource, localDataSource).also {
          instance = it
        }
      }
    }
  }

  override suspend fun postAccountUnlinked(
    deviceFSID: String?,
    requestTrigger: String?,
    requestId: String?,
    unlinkedAccount: UnlinkPost?
  ) = NetworkingUtils.makeServiceCall {
    remoteDataSource.unlinkPost(deviceFSID, requestTrigger, requestId, unlinkedAccount)
  }

  override fun clearCache() {
    localDataSource.checkLocalStorage()
  }

  override suspend fun getRemoteWidgetData(
    deviceFSID: String?,
    requestTrigger: String?,
    requestId: String?,
    isSmallDevice: Boolean?
  ) = NetworkingUtils.makeServiceCall {
    remoteDataSource.updateWithFlag(deviceFSID, requestTrigger, requestId, isSmallDevice)
  }

  override fun saveWidgetData(response: WidgetResponse?) {
    localDataSource.saveWidgetResponse(response)
  }

  override fun getWidgetKey(): String {
    return localDataSource.getFsUuid()
  }

  override fun setWidgetEnabled(state: Boolean) {
    localDataSource.setWidgetEnabled(state)
  }

  override fun isWidgetEnabled(): Boolean? {
    return localDataSource.isWidgetEnabled()
  }

  override fun getWidgetData(): WidgetResponse? {
    return localDataSource.getWidgetResponse()
  }
}
