/*
 * Copies files into the device Downloads collection and renders a PDF into one tall PNG. saveAsPng
 * renders all pages on the IO dispatcher, stacks them vertically into a PNG in the cache directory
 * and reports back on the main thread. saveAsPngToDownloads and saveToDownloads copy an existing
 * file out, through MediaStore on Android Q and later and by a direct write to the public
 * Downloads directory below it.
 */
package com.quanerex.android.pdfviewer.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns the receiver on Q and later, where the copy exists only as a MediaStore entry, but
 * returns the newly written file below Q.
 */
internal fun File.saveToDownloads(context: Context, fileName: String): File {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Query if scoped storage should be used
        val contentResolver = context.contentResolver
        insertIntoMediaStore(this, fileName, contentResolver, "application/pdf")
        this
    } else {
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val pdfBytes: ByteArray = this.readBytes()
        writeBytes(pdfBytes, downloadsDir, fileName)
    }
}

internal fun File.saveAsPngToDownloads(context: Context, fileName: String): File {
    // Keeps the text before the first dot, so report.v2.pdf becomes report.png.
    val pngFileName = fileName.substringBefore(".").plus(".png")
    // The receiver's bytes are copied unchanged, and no rendering or format conversion happens
    // here.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val contentResolver = context.contentResolver
        insertIntoMediaStore(this, pngFileName, contentResolver, "image/png")
        this
    } else {
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val pdfBytes: ByteArray = this.readBytes()
        writeBytes(pdfBytes, downloadsDir, pngFileName)
    }
}

internal fun File.saveAsPng(cacheDir: File, fileName: String,
    onSuccess: (File) -> Unit,
    onError: (Throwable) -> Unit) {
    // Runs in a fresh scope on the IO dispatcher, and any exception from rendering or writing goes
    // to onError. Both callbacks run on the main thread.
    CoroutineScope(Dispatchers.IO).launch {
        kotlin.runCatching {
            val bitmap = this@saveAsPng.renderPdfToBitmap()
            val nameWithoutExtension = fileName.substringBefore(".")
            val file = File(cacheDir, "$nameWithoutExtension.png")
            // The stream is closed whether or not compress throws.
            val stream = FileOutputStream(file)
            stream.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.flush()
            }
            file
        }.onSuccess {
            withContext(Dispatchers.Main) { onSuccess(it) }
        }.onFailure {
            withContext(Dispatchers.Main) { onError(it) }
        }
    }
}

/**
 * Throws NullPointerException if insert or openOutputStream returns null, and the whole file is
 * read into memory before it is written.
 */
private fun insertIntoMediaStore(pdfFile: File, fileName: String, resolver: ContentResolver, mimeType: String) {
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        put(MediaStore.MediaColumns.SIZE, pdfFile.length())
    }
    val newUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
    resolver.openOutputStream(newUri!!)!!.use { output ->
        output.write(pdfFile.readBytes())
        output.flush()
    }
}

private fun writeBytes(bytes: ByteArray, directory: File, fileName: String): File {
    val file = File(directory, fileName)
    // FileOutputStream opens without append, so an existing file with the same name is
    // overwritten.
    DataOutputStream(FileOutputStream(file)).use { stream ->
        stream.write(bytes)
        stream.flush()
    }
    return file
}

internal fun File.renderPdfToBitmap(): Bitmap {
    val bitmapList = mutableListOf<Bitmap>()
    val fileDescriptor = ParcelFileDescriptor.open(this, ParcelFileDescriptor.MODE_READ_ONLY)
    // The nested try/finally blocks close the page, the renderer and the descriptor in reverse
    // order of opening, even when rendering throws.
    try {
        val renderer = PdfRenderer(fileDescriptor)
        try {
            for (i in 0 until renderer.pageCount) {
                // Each page is closed before the next one is opened, because PdfRenderer allows
                // only one open page at a time.
                val page = renderer.openPage(i)
                try {
                    // A 612 by 792 point page gives a 1224 by 1584 pixel bitmap.
                    val bitmap = Bitmap.createBitmap(toBitmapDimension(page.width), toBitmapDimension(page.height), Bitmap.Config.ARGB_8888)
                    // Fills the bitmap white first, so areas the page leaves unpainted are not
                    // transparent in the PNG.
                    Canvas(bitmap).apply { drawColor(Color.WHITE) }
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    bitmapList += bitmap
                } finally {
                    page.close()
                }
            }
        } finally {
            renderer.close()
        }
    } finally {
        fileDescriptor.close()
    }
    return bitmapList.stackBitmaps()
}

/**
 * Page sizes are in points (1/72 inch); pages are rendered at 144 dpi.
 */
private fun toBitmapDimension(points: Int): Int = points * 144 / 72

/**
 * Width is that of the widest page and height is the sum of all page heights. An empty list, from
 * a zero-page PDF, makes maxOf throw NoSuchElementException.
 */
private fun List<Bitmap>.stackBitmaps(): Bitmap {
    val width = maxOf { it.width }
    val height = sumOf { it.height }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    var currentHeight = 0
    forEach {
        // Centers narrower pages: with widths 1224 and 1000, the second page is drawn at x = 112.
        canvas.drawBitmap(it, (width - it.width) / 2f, currentHeight.toFloat(), null)
        currentHeight += it.height
    }
    return bitmap
}
