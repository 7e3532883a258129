/*
 * Starts one local server for the whole class, points the odr.api.url system property at it, and
 * initializes RemoteResources before each test so that fetches by name go to that server. Each
 * test starts a background fetch and then polls with awaitMain, which drains the main looper
 * between short sleeps, because results reach views and callbacks through work queued on the main
 * thread.
 */
package app.lottie

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import animationbinder.AnimationBinder
import animationcallback.AnimationLoadCallback
import app.navigation3.Destination
import com.airbnb.lottie.LottieAnimationView
import com.quanerex.android.everest_canvas.animation.component.CanvasAnimationView
import imageloader.RemoteResources
import listener.ResourceErrorListener
import network.NetworkFactory
import okio.Source
import okio.buffer
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.OdrStub
import java.io.File

/**
 * On-demand resources fetched by name from the store's stand-in (stubs/odr, its data files): an
 * image into its view, a Lottie animation into its view, and a canvas animation whose unknown
 * name is reported to the load callback.
 */
@RunWith(RobolectricTestRunner::class)
class OdrResourcesTest {
    companion object {
        /**
         * lateinit in the companion, so the one server started in startStub is shared by every
         * test and closed once in stopStub.
         */
        private lateinit var stub: OdrStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = OdrStub.start()
            // The property is set once for the class and cleared in stopStub, so it does not carry
            // over into other test classes in the same JVM.
            System.setProperty("odr.api.url", stub.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopStub() {
            stub.close()
            System.clearProperty("odr.api.url")
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun initialize() {
        RemoteResources.initialize(context)
    }

    /**
     * Polls for up to 5000 ms: each round sleeps 20 ms, then runs everything queued on the paused
     * main looper, so callbacks posted there from background work run before done is checked
     * again. It returns quietly on timeout; the assertion that follows is what fails.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun anImageIsFetchedByNameIntoItsView() {
        val view = ImageView(context)
        view.setImageFromResource("permissions_location_illustration")
        awaitMain { view.drawable != null }
        // Checking the bitmap's width shows that a decoded image from the server was set, not only
        // that some drawable exists.
        assertEquals(64, (view.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun aLottieAnimationIsFetchedByNameIntoItsView() {
        val view = LottieAnimationView(context)
        view.loadLottieFromJson("permissions_location")
        awaitMain { view.composition != null }
        // endFrame is a float, so it is compared with a tolerance of 0.1.
        assertEquals(60f, view.composition!!.endFrame, 0.1f)
    }

    @Test
    fun everyListenerOfOneFetchReadsTheWholeResource() {
        val read = mutableListOf<ByteArray>()
        val reader = object : ResourceErrorListener {
            override fun onError(resourceName: String, cause: Throwable) {}

            override fun onSource(resourceName: String, source: Source) {
                read += source.buffer().readByteArray()
            }
        }
        // Passing the same listener twice checks that each entry gets a Source it can read to the
        // end on its own, rather than both sharing one stream that the first read would exhaust.
        NetworkFactory.fetch("permissions_location", listOf(reader, reader))
        awaitMain { read.size == 2 }
        // The expected bytes come from a path relative to the working directory, so the test must
        // run where stubs/odr is reachable from it.
        val stored = File("stubs/odr/data/permissions_location.json").readBytes()
        assertEquals(2, read.size)
        read.forEach { assertArrayEquals(stored, it) }
    }

    @Test
    fun anUnknownCanvasAnimationIsReportedToTheCallback() {
        val view = CanvasAnimationView(context)
        var error: Throwable? = null
        view.load(Destination.OnDemandResource("no_such_animation"), object : AnimationLoadCallback {
            override fun onError(message: Throwable) {
                error = message
            }

            override fun onSuccess(binder: AnimationBinder) {}

            override fun onCancel() {}
        })
        awaitMain { error != null }
        // The server's 404 for an unknown name reaches onError with the status in its message.
        assertTrue(error!!.message!!.contains("HTTP 404"))
    }
}
