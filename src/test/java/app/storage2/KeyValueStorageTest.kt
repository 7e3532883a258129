/*
 * Round-trips one value through a KeyValueStorage built for a secure definition: a read with
 * nothing stored, a write, a read through a second instance, a look at the backing shared
 * preferences file, and a clear.
 */
package app.storage2

import android.content.Context
import app.localstorage.LocalStorageFactories
import app.routing.PropertyId
import app.routing.TeamId
import app.storage.result.StorageResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeyValueStorageTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aValueWrittenForADefinitionIsReadBackAndAMissingEntryGivesTheKeyBack() {
        val definition = LocalStorageFactories.createSecure(PropertyId("last_search"), TeamId("search"), false)
        val cache = KeyValueStorage.create(context, definition)

        // With no stored entry, get returns the value it was given as a success, so "fallback"
        // comes back unchanged.
        assertEquals("fallback", (cache.get("fallback") as StorageResult.Success).value)

        assertEquals("dune", (cache.put("dune") as StorageResult.Success).value)
        // Another cache over the same definition reads the same preference file.
        assertEquals("dune", (KeyValueStorage.create(context, definition).get(null) as StorageResult.Success).value)
        // The preference file is named for the team id "search" and holds the entry under the
        // property id "last_search".
        assertEquals(true, context.getSharedPreferences("LOCAL_STORAGE_KVS_SEARCH", Context.MODE_PRIVATE).contains("last_search"))

        cache.clear()
        assertEquals(null, (cache.get(null) as StorageResult.Success).value)
    }
}
