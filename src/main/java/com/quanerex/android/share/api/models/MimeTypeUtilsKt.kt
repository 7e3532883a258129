/*
 * Converts between MIME type strings and MimeTypes entries. mimeTypeOf turns a string into an
 * entry or throws ShareError.UnsupportedFileType. fileExtension turns an entry into an extension
 * without a leading dot. The two functions are not inverses: a string may select an entry whose
 * value is a different string.
 */
package com.quanerex.android.share.api.models

/**
 * The match is exact and case-sensitive on the whole string, so "IMAGE/PNG" or "image/png;
 * charset=x" reach the else branch and throw. Some strings select an entry whose value differs
 * from them. For example, "image/svgz" returns IMAGE_SVGZ, whose value is "image/svg+xml", and
 * "video/ogg" returns VIDEO_OGM rather than VIDEO_OGV. No string here returns IMAGE_PJP, AUDIO_OGA
 * or TEXT_HTM.
 */
@Suppress("CyclomaticComplexMethod")
internal fun mimeTypeOf(mimeType: String): MimeTypes =
    when (mimeType) {
        "image/jpeg" -> MimeTypes.IMAGE_JPEG
        "image/png" -> MimeTypes.IMAGE_PNG
        "image/gif" -> MimeTypes.IMAGE_GIF
        "image/webp" -> MimeTypes.IMAGE_WEBP
        "image/jpg" -> MimeTypes.IMAGE_JPG
        "image/avif" -> MimeTypes.IMAGE_AVIF
        "image/bmp" -> MimeTypes.IMAGE_BMP
        "image/svg+xml" -> MimeTypes.IMAGE_SVG
        "image/svgz" -> MimeTypes.IMAGE_SVGZ
        "image/tiff" -> MimeTypes.IMAGE_TIFF
        "image/tif" -> MimeTypes.IMAGE_TIF
        "image/x-xbitmap" -> MimeTypes.IMAGE_XBM
        "image/x-icon" -> MimeTypes.IMAGE_ICON
        "image/jfif" -> MimeTypes.IMAGE_JFIF
        "image/pjpeg" -> MimeTypes.IMAGE_PJPEG

        "audio/flac" -> MimeTypes.AUDIO_FLAC
        "audio/x-m4a" -> MimeTypes.AUDIO_M4A
        "audio/mpeg" -> MimeTypes.AUDIO_MP3
        "audio/ogg" -> MimeTypes.AUDIO_OGG
        "audio/opus" -> MimeTypes.AUDIO_OPUS
        "audio/wav" -> MimeTypes.AUDIO_WAV
        "audio/webm" -> MimeTypes.AUDIO_WEBA

        "application/pdf" -> MimeTypes.APPLICATION_PDF

        "text/css" -> MimeTypes.TEXT_CSS
        "text/csv" -> MimeTypes.TEXT_CSV
        "text/ehtml" -> MimeTypes.TEXT_EHTML
        "text/html" -> MimeTypes.TEXT_HTML
        "text/shtm" -> MimeTypes.TEXT_SHTM
        "text/shtml" -> MimeTypes.TEXT_SHTML
        "text/plain" -> MimeTypes.TEXT_PLAIN
        "text/txt" -> MimeTypes.TEXT_TXT

        "video/m4v" -> MimeTypes.VIDEO_M4V
        "video/mp4" -> MimeTypes.VIDEO_MP4
        "video/mpeg" -> MimeTypes.VIDEO_MPEG
        "video/mpg" -> MimeTypes.VIDEO_MPG
        "video/ogg" -> MimeTypes.VIDEO_OGM
        "video/ogv" -> MimeTypes.VIDEO_OGV
        "video/webm" -> MimeTypes.VIDEO_WEBM

        else -> throw ShareError.UnsupportedFileType(mimeType)
    }

/**
 * The when has no else and covers every MimeTypes entry, so a new entry will not compile until it
 * gets a branch here. Worked example: "image/pjpeg" goes through mimeTypeOf to IMAGE_PJPEG, then
 * here to "jpg".
 */
internal fun fileExtension(mimeType: MimeTypes): String =
    when (mimeType) {
        // image
        MimeTypes.IMAGE_GIF -> "gif"
        // All five JPEG-family entries share one extension, so this mapping cannot tell which
        // entry produced "jpg".
        MimeTypes.IMAGE_JPEG, MimeTypes.IMAGE_JFIF, MimeTypes.IMAGE_PJP, MimeTypes.IMAGE_PJPEG, MimeTypes.IMAGE_JPG -> "jpg"
        MimeTypes.IMAGE_PNG -> "png"
        MimeTypes.IMAGE_WEBP -> "webp"
        MimeTypes.IMAGE_AVIF -> "avif"
        MimeTypes.IMAGE_BMP -> "bmp"
        MimeTypes.IMAGE_SVG -> "svg"
        MimeTypes.IMAGE_SVGZ -> "svgz"
        MimeTypes.IMAGE_TIFF -> "tiff"
        MimeTypes.IMAGE_TIF -> "tif"
        MimeTypes.IMAGE_XBM -> "xbm"
        MimeTypes.IMAGE_ICON -> "ico"

        // audio
        MimeTypes.AUDIO_FLAC -> "flac"
        MimeTypes.AUDIO_M4A -> "m4a"
        MimeTypes.AUDIO_MP3 -> "mp3"
        MimeTypes.AUDIO_OGA -> "oga"
        MimeTypes.AUDIO_OGG -> "ogg"
        MimeTypes.AUDIO_OPUS -> "opus"
        MimeTypes.AUDIO_WAV -> "wav"
        MimeTypes.AUDIO_WEBA -> "weba"

        // application
        MimeTypes.APPLICATION_PDF -> "pdf"

        // text
        MimeTypes.TEXT_CSS -> "css"
        MimeTypes.TEXT_CSV -> "csv"
        MimeTypes.TEXT_EHTML -> "ehtml"
        MimeTypes.TEXT_HTM -> "htm"
        MimeTypes.TEXT_HTML -> "html"
        MimeTypes.TEXT_SHTM -> "shtm"
        MimeTypes.TEXT_SHTML -> "shtml"
        // Both plain-text entries give "txt", while each HTML-family entry keeps its own
        // extension.
        MimeTypes.TEXT_PLAIN, MimeTypes.TEXT_TXT -> "txt"

        // video
        MimeTypes.VIDEO_M4V -> "m4v"
        MimeTypes.VIDEO_MP4 -> "mp4"
        MimeTypes.VIDEO_MPEG -> "mpeg"
        MimeTypes.VIDEO_MPG -> "mpg"
        MimeTypes.VIDEO_OGM -> "ogm"
        MimeTypes.VIDEO_OGV -> "ogv"
        MimeTypes.VIDEO_WEBM -> "webm"
    }
