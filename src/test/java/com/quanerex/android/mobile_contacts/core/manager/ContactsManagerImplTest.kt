/*
 * Registers an in-memory SQLite ContentProvider under the contacts authority, seeds it with three
 * contacts, and runs ContactsManagerImpl against it from a plain Activity. Each call through fetch
 * triggers a permission request. The manager starts TransparentPermissionsRequesterActivity,
 * answerPermission builds that activity from the started intent and feeds it a granted or denied
 * answer, and the manager's callback then stores the result and releases a latch. The tests check
 * filtering and paging in fetchContacts, the single read in fetchContact, and the error types for
 * a filter matching nobody and for a denied permission.
 */
package com.quanerex.android.mobile_contacts.core.manager

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import app.contacts.ContactsPaginator
import app.webkit.model.ProjectContext
import com.quanerex.android.mobile_contacts.api.model.ContactsKey
import com.quanerex.android.mobile_contacts.api.result.ContactsPermissionError
import com.quanerex.android.mobile_contacts.api.result.NoContactsFoundError
import com.quanerex.android.mobile_permissions.permissions.ui.activities.TransparentPermissionsRequesterActivity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import model.ContactModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The contacts manager reads the device's address book (a contacts provider over SQLite here)
 * once the user grants the permission.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsManagerImplTest {

    /** The device's contacts provider: tables named by the URI's last segment. */
    class DeviceContacts : ContentProvider() {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, so each provider instance
         * starts with empty tables; contact rows and data rows are joined only by contact_id and
         * told apart by mimetype.
         */
        val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE contacts (_id TEXT, display_name TEXT, photo_uri TEXT, photo_thumb_uri TEXT)")
            execSQL("CREATE TABLE data (contact_id TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER)")
        }

        override fun onCreate() = true
        /**
         * The table is picked by the URI's last path segment, so only URIs ending in contacts or
         * data have a table, and a URI without a path segment throws; grouping is left null and
         * the sort is passed through.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            db.query(uri.lastPathSegment!!, projection, selection, args, null, null, sort)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        fun contact(id: String, name: String, vararg data: Pair<String, String>) {
            db.execSQL("INSERT INTO contacts VALUES (?, ?, ?, ?)", arrayOf(id, name, "content://photos/$id", null))
            data.forEach { (type, value) ->
                db.execSQL("INSERT INTO data VALUES (?, ?, ?, ?)", arrayOf(id, type, value, 0))
            }
        }
    }

    private lateinit var host: Activity
    /**
     * Passed unchanged to every fetch call.
     */
    private val options = ProjectContext.Builder().setProject("wallet").setContext("transfers").build()

    @Before
    fun setUp() {
        // setupContentProvider registers the provider under ContactsContract.AUTHORITY, so the
        // manager's ContactsContract queries reach this database.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY).apply {
            // Contact 1 has a phone, an email and a nickname; contact 2 only a phone; contact 3
            // only an organization.
            contact("1", "Ana Torres", CommonDataKinds.Phone.CONTENT_ITEM_TYPE to "+54 11 5555 0101",
                CommonDataKinds.Email.CONTENT_ITEM_TYPE to "ana@example.com", CommonDataKinds.Nickname.CONTENT_ITEM_TYPE to "Anita")
            contact("2", "Bruno Diaz", CommonDataKinds.Phone.CONTENT_ITEM_TYPE to "+54 11 5555 0202")
            contact("3", "Juana Paz", CommonDataKinds.Organization.CONTENT_ITEM_TYPE to "Quanerex")
        }
        // The manager starts the permission requester from this activity, so its started-activity
        // queue is where answerPermission finds it.
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Answers the transparent requester the manager starts, as the user would. */
    private fun answerPermission(granted: Boolean) {
        // Fails if the manager started no activity from the host.
        val requester = Robolectric.buildActivity(
            TransparentPermissionsRequesterActivity::class.java, shadowOf(host).nextStartedActivity
        ).setup().get()
        // Once granted, the system answers at once without asking again.
        val asked = shadowOf(requester).lastRequestedPermission ?: return
        // The grant is recorded on the application before the answer is delivered, so a later
        // permission check agrees with the answer.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val answer = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // One answer value, matching the single permission that was asked.
        requester.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(answer))
        // Runs the callbacks the answer posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * call receives the callback that fetch builds; the Result it is given is returned.
     */
    private fun <T> fetch(call: ((Result<T>) -> Unit) -> Unit, granted: Boolean): Result<T> {
        val latch = CountDownLatch(1)
        var result: Result<T>? = null
        // Called before answerPermission, so the requester is already queued on the host when it
        // is answered.
        call { result = it; latch.countDown() }
        answerPermission(granted)
        // A ten-second bound makes a callback that never fires fail the test instead of hanging
        // it.
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun grantedContactsMatchingTheFilterAreReadFromTheDevice() {
        val manager = ContactsManagerImpl()
        // Filter "an" with the NICKNAME key: contact 3's name contains "an", contact 2's does not,
        // and contact 1 matches only if case is ignored, since its name and nickname both start
        // with a capital A.
        val page = fetch<ContactsPaginator>({ manager.fetchContacts(host, "an", listOf(ContactsKey.NICKNAME), options, it) }, true)
            .getOrThrow()

        // Two matches: contacts 1 and 3.
        assertEquals(2, page.getCount())
        // The slice from 0 to 10 asks past the two rows and still returns both; its type is not
        // generic, hence the cast.
        @Suppress("UNCHECKED_CAST")
        val contacts = page.getSlice(0, 10).getOrThrow() as List<ContactModel>
        assertEquals(listOf("Ana Torres", "Juana Paz"), contacts.map { it.name })
        // Contact 1's phone, email and nickname all come from its data rows, each picked by
        // mimetype.
        assertEquals(ContactModel("1", "Ana Torres", listOf("+54 11 5555 0101"), listOf("ana@example.com"), nickname = "Anita"), contacts[0])

        // Reads contact 3 by id; its only data row is an organization.
        val one = fetch<ContactModel>({ manager.fetchContact(host, "3", options, it) }, true).getOrThrow()
        assertEquals("Quanerex", one.organizationName)
        // The image is taken from the contacts row's photo_uri.
        assertEquals("content://photos/3", one.image)
    }

    @Test
    fun aFilterMatchingNobodyIsNoContactsFound() {
        // "zoe" matches none of the three names, which gives an error result rather than an empty
        // page.
        val result = fetch<ContactsPaginator>({ ContactsManagerImpl().fetchContacts(host, "zoe", null, options, it) }, true)
        assertTrue(result.exceptionOrNull() is NoContactsFoundError)
    }

    @Test
    fun aDeniedPermissionIsAPermissionError() {
        // With the permission denied, the call fails even with no filter and no keys.
        val result = fetch<ContactsPaginator>({ ContactsManagerImpl().fetchContacts(host, null, null, options, it) }, false)
        assertTrue(result.exceptionOrNull() is ContactsPermissionError)
    }
}
