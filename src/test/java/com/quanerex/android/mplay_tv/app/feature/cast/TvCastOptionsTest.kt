package com.quanerex.android.mplay_tv.app.feature.cast

import android.content.pm.PackageManager
import com.google.android.gms.cast.tv.ReceiverOptionsProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The cast receiver finds the app's options provider by the manifest's meta-data, as the receiver
 * library does, and gets the receiver's version and status text from it.
 */
@RunWith(RobolectricTestRunner::class)
class TvCastOptionsTest {
    @Test
    fun manifestNamesTheOptionsProviderOfTheReceiver() {
        val app = RuntimeEnvironment.getApplication()
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        val name = meta.getString("com.google.android.gms.cast.tv.RECEIVER_OPTIONS_PROVIDER_CLASS_NAME")
        val provider = Class.forName(name!!).getDeclaredConstructor().newInstance() as ReceiverOptionsProvider
        val options = provider.getOptions(app)
        assertEquals(1, options.versionCode)
        assertEquals("Transmitiendo en Mercado Play", options.statusText)
    }
}
