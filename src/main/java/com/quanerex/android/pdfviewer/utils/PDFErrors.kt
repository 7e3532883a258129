/*
 * Error kinds for the PDF viewer, each carrying a two-digit string code.
 */
package com.quanerex.android.pdfviewer.utils

enum class PDFErrors(val code: String) {
    DEFAULT("00"),
    INVALID_URL("02"),
    NETWORK("03"),
    CONTENT_TYPE("04"),
    //Http codes
    UNAUTHORIZED("05"),
    FORBIDDEN("06"),
    DOESNT_EXIST("07"),
    // Download Manager
    WRITE("10"),
    SERVER("11"),
    PERMISSION("12"),
    INSUFFICIENT_SPACE("13"),
    ERROR_DEVICE_NOT_FOUND("14"),
    ERROR_FILE_ALREADY_EXISTS("15"),
    ERROR_HTTP_DATA_ERROR("16"),
    ERROR_CANNOT_RESUME("17"),
    DOWNLOAD_PAUSED_ERROR("18"),
    DOWNLOAD_ENQUEUE_EXCEPTION("19");

    companion object {
        /**
         * Looks up by constant name, not by code: "NETWORK" gives NETWORK, while "03" or null
         * gives null.
         */
        @JvmStatic
        fun valueOfOrNull(value: String?): PDFErrors? = values().firstOrNull { error -> error.name == value }
    }
}
