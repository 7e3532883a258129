/*
 * Derives every on-disk path of an offline content item from rootFolder joined with contentID. For
 * example, a root of "/data/offline" and an ID of "abc" give "/data/offline/abc/state". Each path
 * is rebuilt on every access.
 */
package com.bitmovin.player.core.offlinesupport

import com.bitmovin.player.offline.OfflineContent
import java.io.File

internal val OfflineContent.contentDirectory: String
    get() = File(rootFolder, contentID).path

internal val OfflineContent.thumbDirectory
    get() = File(contentDirectory, "thumb")

internal val OfflineContent.thumbVttFile
    get() = File(thumbDirectory, "thumb.vtt")

internal val OfflineContent.stateFile
    get() = File(contentDirectory, "state")

internal val OfflineContent.dataFile
    get() = File(contentDirectory, "data")

internal val OfflineContent.contentDataFile
    get() = File(contentDirectory, "$contentID-data")

internal val OfflineContent.ctnFile
    get() = File(contentDirectory, ".ctn")

internal val OfflineContent.wctnFile
    get() = File(contentDirectory, ".wctn")

internal val OfflineContent.drmFile
    get() = File(contentDirectory, ".drm")
