/*
 * Manages files beneath the app's private files directory. Each method joins filesDir with a
 * relative path, then saves, deletes, lists or measures there. Saving wraps any failure in
 * LocalStorageError.UnableToSaveFile. Listings come back sorted by modification time, oldest
 * first, and sizes are reported in megabytes.
 */
package app.storage4

import android.content.Context
import com.quanerex.android.local.storage.error.LocalStorageError
import java.io.File
import java.io.FileOutputStream

class FileStorage(private val context: Context) {
    @Throws(LocalStorageError.UnableToSaveFile::class)
    fun saveFile(fileName: String, path: String, data: ByteArray) {
        try {
            val dirPath = context.filesDir.absolutePath + "/" + path
            val dir = File(dirPath)
            // The result of mkdirs is ignored. If the directory still doesn't exist, opening the
            // stream throws and the catch rethrows.
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dirPath, fileName)
            // Any failure here, including from mkdirs or the write, is rethrown as
            // UnableToSaveFile carrying the file name; the stream is closed even if write or flush
            // throws.
            val fos = FileOutputStream(file)
            try {
                fos.write(data)
                fos.flush()
            } finally {
                fos.close()
            }
        } catch (e: Exception) {
            throw LocalStorageError.UnableToSaveFile("Unable to save: $fileName error is:${e.message}")
        }
    }

    /**
     * A null fileName deletes the whole directory at path instead of a single file.
     */
    fun deleteFile(fileName: String?, path: String): Boolean =
        if (fileName != null) {
            val dirPath = context.filesDir.absolutePath + "/" + path
            val file = File(dirPath, fileName)
            file.delete()
        } else {
            deleteDirectory(path)
        }

    fun deleteDirectory(path: String): Boolean {
        val dirPath = context.filesDir.absolutePath + "/" + path
        val file = File(dirPath)
        // A missing directory returns false without any deletion attempt. deleteRecursively
        // reports whether everything was removed.
        if (file.exists()) {
            return file.deleteRecursively()
        }
        return false
    }

    fun listFiles(path: String): Array<File>? {
        val dirPath = context.filesDir.absolutePath + "/" + path
        val root = File(dirPath)
        if (root.isDirectory) {
            val array = root.listFiles()
            // listFiles returns null on an I/O error, and sorting is skipped for null or
            // single-entry arrays.
            if (array != null && array.size > 1) {
                array.sortWith(FileAgeComparator)
            }
            return array
        } else {
            return null
        }
    }

    fun getDirectorySize(path: String): Float? {
        val dirPath = context.filesDir.absolutePath + "/" + path
        val root = File(dirPath)
        var size = 0f
        if (root.isDirectory) {
            // Only the lengths of direct children are summed, and nested contents are not walked.
            // For example, files of 1,048,576 and 524,288 bytes give 1.5.
            root.listFiles()?.forEach {
                size += it.length()
            }
            val MEGABYTE = 1024 * 1024
            return size / MEGABYTE
        } else {
            return null
        }
    }

    private object FileAgeComparator : Comparator<File> {
        override fun compare(file0: File, file1: File): Int {
            val lastModified0 = file0.lastModified()
            val lastModified1 = file1.lastModified()
            // Ascending by lastModified, so older files sort first.
            return compareValues(lastModified0, lastModified1)
        }
    }

}
