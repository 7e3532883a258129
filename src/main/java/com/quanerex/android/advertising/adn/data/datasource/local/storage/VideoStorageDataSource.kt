/*
 * Binds the generic save and delete to the catalog's video-file property and namespace, so callers
 * pass only a file name.
 */
package com.quanerex.android.advertising.adn.data.datasource.local.storage

import file.state.FileState
import java.io.File

class VideoStorageDataSource(
    adnCatalog: AdnCatalog,
) : FileStorageDataSource(adnCatalog) {

    /**
     * The casts hold because the constructor accepts only an AdnCatalog.
     */
    suspend fun saveVideoFile(fileName: String, file: File): FileState =
        saveFileAsInputStream(fileName, file, (catalog as AdnCatalog).videoFileType, (catalog as AdnCatalog).namespace)

    suspend fun deleteVideoFile(fileName: String): Boolean =
        deleteFile(fileName, (catalog as AdnCatalog).videoFileType, (catalog as AdnCatalog).namespace)
}
