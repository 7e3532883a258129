package com.quanerex.android.developer_mode

import app.devmode.di.DeveloperModeDataModule
import app.featureflags.result.ViewState
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.interceptor.AlneRixEnabledCheck
import com.quanerex.android.developer_mode.ui.viewmodel.FeatureDeveloperModeViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeveloperModeRowsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aFeatureSwitchedOnInDeveloperModeIsReadByTheCodeThatAsksForIt() = runBlocking {
        val repository = DeveloperModeDataModule(context).provideDeveloperModeRepository()
        // The app's start (developer mode's configurer) added the rows, developer mode on.
        assertTrue((repository.getConfig() as ViewState.ViewStateSuccess).data is DeveloperModeRow)
        assertFalse(AlneRixEnabledCheck(context).invoke())

        // What the features screen does when its switch is turned on.
        val features = FeatureDeveloperModeViewModel(repository)
        features.removeRow(DeveloperModeRow("Request Watcher", true, category = CategoryFeature.NETWORKING))
        // The request watcher's interceptor asks for this flag on every call.
        assertTrue(AlneRixEnabledCheck(context).invoke())

        // The features screen lists the category's rows with their descriptions.
        val networking = repository.getRowsFlow().first().filter { it.category == CategoryFeature.NETWORKING }
        assertEquals(listOf("Proxy", "Flox Configurations", "Request Watcher"), networking.map { it.name })
        assertEquals(context.getString(com.quanerex.android.mplay_tv.R.string.description_request_watcher), networking[2].description)

        features.removeRow(DeveloperModeRow("Request Watcher", false, category = CategoryFeature.NETWORKING))
        assertFalse(AlneRixEnabledCheck(context).invoke())
    }
}
