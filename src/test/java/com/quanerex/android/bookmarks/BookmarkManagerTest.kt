/*
 * Drives the bookmark manager singleton against a BookmarkStub server and checks two things after
 * each call: the event published on the "BookmarkTopic" dispatcher topic and the list the server
 * itself now holds. Each test starts a fresh server, points the manager's base URL at it and drops
 * the cached instance before getInstance is called. The subscriber collects events into a list,
 * and awaitEvent takes them out one at a time in arrival order.
 */
package com.quanerex.android.bookmarks

import android.os.Bundle
import android.os.Looper
import app.dispatcher.subscriber.EventSubscriber
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BookmarkStub

@RunWith(RobolectricTestRunner::class)
class BookmarkManagerTest {
    private lateinit var stub: BookmarkStub
    /**
     * Each event's bundle adds its "BookmarkEvent" entry as a string, so the assertions match
     * substrings of that string form.
     */
    private val events = mutableListOf<String>()
    private val subscriber = EventSubscriber { bundle: Bundle -> events += bundle.getSerializable("BookmarkEvent").toString() }

    @Before
    fun setUp() {
        stub = BookmarkStub.start()
        BookmarkManager.baseUrl = stub.baseUrl()
        // Dropping the instance means the manager a test gets is never one built during an earlier
        // test.
        BookmarkManager.instance = null
        DataDispatcher.subscribe("BookmarkTopic", subscriber)
    }

    @After
    fun tearDown() {
        DataDispatcher.unsubscribe("BookmarkTopic", subscriber)
        BookmarkManager.instance = null
        stub.close()
    }

    /**
     * Polls for up to 10 s, idling the main looper so posted deliveries can run and sleeping 20 ms
     * between tries. If nothing arrives in time, removeAt(0) on the empty list throws and fails
     * the test.
     */
    private fun awaitEvent(): String {
        val deadline = System.currentTimeMillis() + 10_000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return events.removeAt(0)
    }

    /**
     * Reads the server's list with a separate client and bypasses the manager, so the check shows
     * what the server stored rather than the manager's local view.
     */
    private fun serverList() = OkHttpClient().newCall(Request.Builder().url(stub.baseUrl() + "users/me/bookmarks").build())
        .execute().use { it.body!!.string() }

    @Test
    fun aBookmarkIsAddedOnTheServerAndRemovedAgain() {
        val manager = BookmarkManager.getInstance()

        manager.addBookmark("MLA100201")
        assertTrue(awaitEvent().contains("eventType=ADD_SUCCESS, itemId='MLA100201'"))
        assertTrue(manager.containsBookmark("MLA100201"))
        assertTrue(serverList().contains("\"MLA100201\""))

        manager.removeBookmark("MLA100201")
        assertTrue(awaitEvent().contains("eventType=REMOVE_SUCCESS, itemId='MLA100201'"))
        assertFalse(manager.containsBookmark("MLA100201"))
        assertFalse(serverList().contains("MLA100201"))
    }

    @Test
    fun anExistingBookmarkCountsAsAddedAndAnUnknownItemIsRolledBack() {
        val manager = BookmarkManager.getInstance()

        manager.addBookmark("MLA100203")
        assertTrue(awaitEvent().contains("eventType=ADD_SUCCESS, itemId='MLA100203'"))

        // The server refuses this item, so the manager reports ADD_FAIL and no longer contains it,
        // and the server list is still exactly the one item added above.
        manager.addBookmark("MLA999")
        assertTrue(awaitEvent().contains("eventType=ADD_FAIL, itemId='MLA999'"))
        assertFalse(manager.containsBookmark("MLA999"))
        assertEquals("[\"MLA100203\"]", serverList())
    }
}
