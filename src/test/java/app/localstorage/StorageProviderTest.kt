package app.localstorage

import app.routing.ApplicationCatalog
import app.routing.CatalogHolder
import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.SecurityType
import app.routing.StorageDataDefinition
import app.routing.TeamId
import app.routing.TemporaryDefinition
import app.storage.UserProfileStorage
import app.storage.result.StorageResult
import com.quanerex.android.local.storage.error.LocalStorageError
import mapping.RequestMapper
import mapping.ResponseMapper
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorageProviderTest {

    // The app's start (LocalStorageConfigurator) sets the storage up; these tests begin without it.
    @Before
    @After
    fun resetStorage() {
        // The storage's configuration is process-wide: the app's start (the portable widget's
        // initializer) reads it in the tests that follow.
        StorageProvider::class.java.getDeclaredField("configuration").apply { isAccessible = true }.set(StorageProvider, null)
    }

    @Test
    fun folderLookupFailsUntilInitializedThenPrefersTheTeamCatalogEntry() {
        val before = StorageProvider.getFolder(UserProfileStorage.profileKey, UserProfileStorage.appGroup)
        assertTrue((before as StorageResult.Failure).error is LocalStorageError.NotInitializedError)

        val mapped = mutableListOf<StorageDataDefinition>()
        // The configurator's path: team catalogs registered, then the storage set up over them.
        LoginEventRegistrar.initialize(
            RuntimeEnvironment.getApplication(),
            listOf(UserProfileStorage()),
            ResponseMapper { mapped.add(it); null },
            RequestMapper { null }
        ) { false }
        assertFalse(StorageProvider.initialize(StorageProvider.Configuration(CatalogHolder.applicationCatalog, ResponseMapper { null }, RequestMapper { null })))

        // The profile key is in the team catalog: its own definition (secured, TemporaryDefinition) is used.
        assertTrue(StorageProvider.getFolder(UserProfileStorage.profileKey, UserProfileStorage.appGroup) is StorageResult.Success)
        assertSame(UserProfileStorage.profileKey, mapped[0].getPropertyId())
        assertSame(SecurityType.DefaultSecurity, mapped[0].getSecurityType())

        // A key the catalog does not know falls back to the plain default definition.
        val unknown = PropertyId("not_in_catalog")
        StorageProvider.getFolder(unknown, UserProfileStorage.appGroup)
        assertSame(unknown, mapped[1].getPropertyId())
        assertEquals(SecurityType.PlainSecurity, mapped[1].getSecurityType())
    }

    @Test
    fun aTeamCatalogWhoseDefinitionNamesAnotherTeamIsRejected() {
        val foreign = UserProfileStorage().getParams()
        val catalog = object : ParamsProvider {
            override fun getParams(): Map<PropertyId, TemporaryDefinition> = foreign

            override fun getTeamId(): TeamId = TeamId("another_team")
        }

        val error = assertThrows(LocalStorageError.WrongDataDefinition::class.java) {
            ApplicationCatalog(listOf(catalog))
        }
        assertTrue(error.message.startsWith("Team (TeamId(id=another_team)) catalog"))
    }
}
