/*
 * Reports the dialog and exception-dialog steps of attestation as analytics events built by
 * prepareBuilder and handed to send. Each request call stamps the current time in its own field.
 * The matching success call turns that stamp into duration_ms and clears it, and the matching fail
 * call only clears it. A success with no earlier request, or a second success after one request,
 * sends no duration.
 */
package attestation3

import app.attestation2.BaseTracker

class DialogTracker(source: String, variant: String?) :
    BaseTracker(
        source = source,
        flag = variant
    ) {
    companion object {
        const val DIALOG_REQUEST = "/auth/attestation/dialog/request"
        const val DIALOG_SUCCESS = "/auth/attestation/dialog/success"
        const val DIALOG_FAIL = "/auth/attestation/dialog/fail"
        const val DIALOG_EXCEPTION_REQUEST = "/auth/attestation/dialog/exception/request"
        const val DIALOG_EXCEPTION_SUCCESS = "/auth/attestation/dialog/exception/success"
        const val DIALOG_EXCEPTION_FAIL = "/auth/attestation/dialog/exception/fail"
    }

    /**
     * Start of the open dialog request in epoch milliseconds, or null when none is open; read and
     * reset by the dialog success and fail calls.
     */
    private var dialogRequestTime: Long? = null
    /**
     * Same role as dialogRequestTime, but only for the exception dialog, so both timings can run
     * side by side.
     */
    private var exceptionRequestTime: Long? = null

    fun trackDialogRequest(dialogType: String) {
        dialogRequestTime = System.currentTimeMillis()
        prepareBuilder(DIALOG_REQUEST)
            .withData("dialog_type", dialogType)
            .let(::send)
    }

    fun trackDialogSuccess(resultDialog: Int, dialogType: String) {
        // Example: a request at 1000 ms and a success at 1450 ms give 450; with no stored start
        // the duration stays null.
        val duration = dialogRequestTime?.let { startTime ->
            System.currentTimeMillis() - startTime
        }
        // Cleared so the next success is not timed against this old start.
        dialogRequestTime = null
        val builder = prepareBuilder(DIALOG_SUCCESS)
            .withData("result_dialog", resultDialog)
            .withData("dialog_type", dialogType)
        // duration_ms is added only when a start time was recorded.
        duration?.let { builder.withData("duration_ms", it) }
        send(builder)
    }

    fun trackDialogFail(reason: String?) {
        // A failed dialog ends the timing without reporting a duration.
        dialogRequestTime = null
        prepareBuilder(DIALOG_FAIL)
            .withData("reason", reason)
            .let(::send)
    }

    fun trackExceptionRequest() {
        exceptionRequestTime = System.currentTimeMillis()
        prepareBuilder(DIALOG_EXCEPTION_REQUEST)
            .let(::send)
    }

    fun trackExceptionSuccess(resultDialog: Int, dialogType: String) {
        val duration = exceptionRequestTime?.let { startTime ->
            System.currentTimeMillis() - startTime
        }
        exceptionRequestTime = null
        val builder = prepareBuilder(DIALOG_EXCEPTION_SUCCESS)
            .withData("result_dialog", resultDialog)
            .withData("dialog_type", dialogType)
        duration?.let { builder.withData("duration_ms", it) }
        send(builder)
    }

    fun trackExceptionFail(reason: String, dialogType: String) {
        // Unlike trackDialogFail, the reason here cannot be null and the dialog type is reported
        // too.
        exceptionRequestTime = null
        prepareBuilder(DIALOG_EXCEPTION_FAIL)
            .withData("reason", reason)
            .withData("dialog_type", dialogType)
            .let(::send)
    }
}
