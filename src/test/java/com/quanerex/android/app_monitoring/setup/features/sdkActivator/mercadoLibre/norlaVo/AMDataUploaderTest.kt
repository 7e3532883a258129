/*
 * Checks AMDataUploader over a real FrontendRepository and ApiClient pointed at a local intake
 * stub, then reads back what the stub received. errorTracking keeps only recordError calls, in
 * recorded, so the failure test can compare the reported throwable with the returned status. start
 * and stop give each test its own stub.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.mercadoLibre.norlaVo

import api.ApiClient
import com.quanerex.android.app_monitoring.norlavo.core.internal.data.upload.UploadStatus
import com.quanerex.android.app_monitoring.setup.infra.data.remote.repository.FrontendRepository
import errortracking.Breadcrumb
import errortracking.Logger2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import sessioncontext.SessionContext
import storage.RawBatchEvent
import stubs.IntakeStub

/**
 * norlaVo's uploader: a batch's records go to the store (the intakes' stand-in) in one request,
 * unchanged; an empty batch is refused without a request; a failed send is reported to error
 * tracking.
 */
class AMDataUploaderTest {

    private lateinit var intake: IntakeStub
    /**
     * This list is not cleared by hand. JUnit 4 creates a new test-class instance for each test,
     * so it starts empty every time.
     */
    private val recorded = mutableListOf<Throwable>()

    private val errorTracking = object : Logger2 {
        override fun removeAllAttributes(group: String) {}
        override fun recordCustomError(message: String, attributes: Map<String, Any?>) {}
        override fun removeAttribute(group: String, key: String) {}
        override fun addBreadcrumb(breadcrumb: Breadcrumb) {}
        override fun recordError(error: Throwable, attributes: Map<String, Any?>) { recorded += error }
        override fun addAttribute(group: String, key: String, value: Any?) {}
    }

    @Before
    fun start() {
        intake = IntakeStub.start()
    }

    @After
    fun stop() {
        intake.close()
    }

    private fun uploader(base: String) = AMDataUploader(FrontendRepository(ApiClient(base)), errorTracking)

    /**
     * Events carry raw JSON bytes, and the success test looks for pieces of that JSON in what the
     * stub received.
     */
    private fun event(json: String) = RawBatchEvent(json.toByteArray())

    @Test
    fun batchReachesTheStore() {
        // The path is appended straight to baseUrl, which relies on baseUrl ending in a slash; the
        // received path below relies on the same thing.
        val store = intake.baseUrl() + "replay-store-MLA/"
        val status = uploader(store).upload(
            SessionContext(),
            listOf(event("""{"session_id":"s-1","records":[{"type":4,"ts":17}]}"""), event("""{"session_id":"s-1","view":"home"}""")),
            null,
            null
        )

        // The failure's throwable serves as the assertion message, so a failed upload shows why it
        // failed.
        assertTrue((status as? UploadStatus.Failure)?.throwable.toString(), status is UploadStatus.Success)
        assertEquals(200, status.code)
        val received = intake.received("/replay-store-MLA/")
        assertTrue(received, received.contains("s-1") && received.contains("home") && received.contains("records"))
    }

    @Test
    fun emptyBatchIsRefusedWithoutRequest() {
        val status = uploader(intake.baseUrl()).upload(SessionContext(), emptyList(), null, null)

        assertTrue(status is UploadStatus.Failure)
        assertEquals(400, status.code)
        // received(null) reads every request the stub saw. "[]" after trimming means no request
        // was made.
        assertEquals("[]", intake.received(null).trim())
    }

    @Test
    fun failedSendIsReported() {
        val base = intake.baseUrl()
        // Closing the stub before the upload makes the connection fail, which yields a Failure
        // that carries a throwable.
        intake.close()

        val status = uploader(base).upload(SessionContext(), listOf(event("""{"a":1}""")), null, null)

        assertTrue(status is UploadStatus.Failure)
        assertEquals(1, recorded.size)
        assertEquals((status as UploadStatus.Failure).throwable, recorded[0])
        // A new stub is started so that stop in @After has an open server to close.
        intake = IntakeStub.start()
    }
}
