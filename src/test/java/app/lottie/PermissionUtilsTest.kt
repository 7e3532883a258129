/*
 * Covers how PermissionUtils treats coarse and fine location as a pair: in judging whether a
 * result map is all granted, in expanding requests to manifest names by SDK level, and in mapping
 * a callback's manifest-name results back to Permission values. It also checks the bundle built
 * for callers, the empty answer of a cancelled request, and that a Permission read from a parcel
 * is the very singleton that was written.
 */
package app.lottie

import android.Manifest
import android.os.Build
import android.os.Parcel
import com.quanerex.android.mobile_permissions.permissions.Permission
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionUtilsTest {

    @Test
    fun oneGrantedLocationPermissionCoversTheOtherButNothingElse() {
        // Coarse granted and fine denied: the pair counts as granted.
        assertTrue(
            PermissionUtils.allPermissionsGranted(
                mapOf(Permission.AccessCoarseLocation to true, Permission.AccessFineLocation to false)
            )
        )
        // Any other denied permission still fails the result.
        assertFalse(
            PermissionUtils.allPermissionsGranted(
                mapOf(
                    Permission.AccessCoarseLocation to true,
                    Permission.AccessFineLocation to false,
                    Permission.ReadContacts to false
                )
            )
        )
        // Both location permissions denied: not granted.
        assertFalse(
            PermissionUtils.allPermissionsGranted(
                mapOf(Permission.AccessCoarseLocation to false, Permission.AccessFineLocation to false)
            )
        )
    }

    @Test
    fun fineLocationBringsCoarseFromAndroid12() {
        // On the host's SDK (35) fine location stands for fine and coarse; duplicates are dropped.
        assertArrayEquals(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            PermissionUtils.toManifestNames(Permission.AccessFineLocation, Permission.AccessCoarseLocation)
        )
        // With no SDK argument, withLegacyLocationPermission adds coarse after fine at the SDK
        // level the tests run on.
        assertArrayEquals(
            arrayOf(Permission.AccessFineLocation, Permission.AccessCoarseLocation),
            PermissionUtils.withLegacyLocationPermission(arrayOf(Permission.AccessFineLocation))
        )
        // With Build.VERSION_CODES.R, a level below Android 12, fine location comes back alone,
        // with no coarse added.
        assertArrayEquals(
            arrayOf<Permission>(Permission.AccessFineLocation),
            PermissionUtils.withLegacyLocationPermission(arrayOf(Permission.AccessFineLocation), Build.VERSION_CODES.R)
        )
    }

    @Test
    fun callbackResultsMapBackToPermissionsAndBundleMarksDenied() {
        // Fine location maps from two manifest names here; with coarse answered false, fine
        // becomes false even though its own name was granted, while ReadContacts has one name and
        // takes its answer directly.
        val results = PermissionUtils.mapPermissionResults(
            arrayOf(Permission.AccessFineLocation, Permission.ReadContacts),
            mapOf(
                Manifest.permission.ACCESS_FINE_LOCATION to true,
                Manifest.permission.ACCESS_COARSE_LOCATION to false,
                Manifest.permission.READ_CONTACTS to true
            )
        )
        // Fine location needs both of its manifest names.
        assertEquals(mapOf(Permission.AccessFineLocation to false, Permission.ReadContacts to true), results)

        // The second argument lists permissions to mark denied: ReadContacts is true in results
        // but false under the "PERMISSIONS" key, while AccessFineLocation keeps its false.
        val bundle = PermissionUtils.createPermissionBundle(results, arrayOf(Permission.ReadContacts))
        assertEquals(
            mapOf(Permission.AccessFineLocation to false, Permission.ReadContacts to false),
            @Suppress("DEPRECATION") bundle.getSerializable("PERMISSIONS")
        )
    }

    @Test
    fun aCancelledRequestsEmptyAnswerCountsAsDenied() {
        // An empty answer map gives false for each requested permission rather than leaving it out
        // of the result.
        assertEquals(
            mapOf(Permission.Camera to false),
            PermissionUtils.mapPermissionResults(arrayOf(Permission.Camera), emptyMap())
        )
    }

    @Test
    fun aPermissionParcelsBackToItsSingleton() {
        // The parcel is rewound to position 0 before reading; assertSame checks identity, so
        // unparceling must return the existing Permission instance, not an equal copy.
        val parcel = Parcel.obtain()
        parcel.writeParcelable(Permission.ReadContacts, 0)
        parcel.setDataPosition(0)
        assertSame(Permission.ReadContacts, parcel.readParcelable<Permission>(Permission::class.java.classLoader))
        parcel.recycle()
    }
}
