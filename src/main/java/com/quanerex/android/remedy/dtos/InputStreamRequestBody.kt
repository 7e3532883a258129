/*
 * An OkHttp request body that streams the content behind an Android Uri through a ContentResolver,
 * reporting the content type it was given.
 */
package com.quanerex.android.remedy.dtos

import okio.BufferedSink
import okio.source

import android.content.ContentResolver
import android.net.Uri

import okhttp3.MediaType
import okhttp3.RequestBody

internal class InputStreamRequestBody(
    private val contentType: MediaType,
    private val contentResolver: ContentResolver,
    private val uri: Uri
) : RequestBody() {
    override fun contentType() = contentType

    // Length is not known in advance
    override fun contentLength() = -1L

    override fun writeTo(sink: BufferedSink) {
        // Each call opens a new stream, so the body can be written more than once. use closes the
        // source after writeAll, and !! throws when openInputStream returns null.
        contentResolver.openInputStream(uri)!!.source().use(sink::writeAll)
    }
}
