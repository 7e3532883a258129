package api

import com.quanerex.android.advertising.adn.data.datasource.remote.FileDownloadApi

/**
 * Makes the API that calls the templates' track URLs, on the shared client.
 */
class FileDownloadApiProvider(private val client: RemoteClient) {
    fun create(): FileDownloadApi = client.create(FileDownloadApi::class.java)
}
