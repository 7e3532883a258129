/*
 * Lists the file types that sharing supports, and each entry carries a MIME string in value.
 * Values are not unique: IMAGE_JPEG, IMAGE_JFIF, IMAGE_PJP and IMAGE_PJPEG all hold "image/jpeg".
 * So a lookup by value must choose among several entries, and entries are told apart only by name
 * and the extension fileExtension gives them.
 */
package com.quanerex.android.share.api.models

enum class MimeTypes(val value: String) {
    // image
    IMAGE_JPEG("image/jpeg"),
    IMAGE_PNG("image/png"),
    IMAGE_GIF("image/gif"),
    IMAGE_WEBP("image/webp"),
    IMAGE_JPG("image/jpg"),
    IMAGE_AVIF("image/avif"),
    IMAGE_BMP("image/bmp"),
    IMAGE_SVG("image/svg+xml"),
    /**
     * This entry has the same value as IMAGE_SVG and differs only in its extension, "svgz".
     */
    IMAGE_SVGZ("image/svg+xml"),
    IMAGE_TIFF("image/tiff"),
    IMAGE_TIF("image/tiff"),
    IMAGE_XBM("image/x-xbitmap"),
    IMAGE_ICON("image/x-icon"),
    IMAGE_JFIF("image/jpeg"),
    IMAGE_PJP("image/jpeg"),
    IMAGE_PJPEG("image/jpeg"),

    // audio
    AUDIO_FLAC("audio/flac"),
    AUDIO_M4A("audio/x-m4a"),
    AUDIO_MP3("audio/mpeg"),
    AUDIO_OGA("audio/ogg"),
    AUDIO_OGG("audio/ogg"),
    /**
     * This entry holds "audio/ogg" like AUDIO_OGG, but mimeTypeOf reaches it only from the string
     * "audio/opus".
     */
    AUDIO_OPUS("audio/ogg"),
    AUDIO_WAV("audio/wav"),
    AUDIO_WEBA("audio/webm"),

    // application
    APPLICATION_PDF("application/pdf"),

    // text
    TEXT_CSS("text/css"),
    TEXT_CSV("text/csv"),
    TEXT_EHTML("text/html"),
    TEXT_HTM("text/html"),
    TEXT_HTML("text/html"),
    TEXT_SHTM("text/html"),
    TEXT_SHTML("text/html"),
    TEXT_PLAIN("text/plain"),
    TEXT_TXT("text/plain"),

    //video
    VIDEO_M4V("video/mp4"),
    VIDEO_MP4("video/mp4"),
    VIDEO_MPEG("video/mpeg"),
    VIDEO_MPG("video/mpeg"),
    VIDEO_OGM("video/ogg"),
    VIDEO_OGV("video/ogg"),
    VIDEO_WEBM("video/webm"),
}
