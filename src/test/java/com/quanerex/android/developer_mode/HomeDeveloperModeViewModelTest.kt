package com.quanerex.android.developer_mode

import android.os.Looper
import app.devmode.di.DeveloperModeDataModule
import app.featureflags.result.ViewState
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.ui.viewmodel.HomeDeveloperModeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeDeveloperModeViewModelTest {

    @Test
    fun homeListsTheKnownRowsInFeatureOrderOnlyWhileDeveloperModeIsOn() {
        val repository = DeveloperModeDataModule(RuntimeEnvironment.getApplication()).provideDeveloperModeRepository()
        val home = HomeDeveloperModeViewModel(repository)
        home.removeRow(DeveloperModeRow("Request Watcher", true, category = CategoryFeature.NETWORKING))
        home.removeRow(DeveloperModeRow("Proxy", true, category = CategoryFeature.NETWORKING))
        home.removeRow(DeveloperModeRow("Retired Row", true, category = CategoryFeature.GENERIC))

        var listed: List<DeveloperModeRow> = listOf()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { home.specialRows.collect { listed = it } }
        shadowOf(Looper.getMainLooper()).idle()
        // The main row is absent: developer mode counts as off and nothing is listed.
        assertEquals(emptyList<String>(), listed.map { it.name })

        // What the home screen's "enabled" segment does.
        home.toggleRow(DeveloperModeRow("Developer Mode", true, category = CategoryFeature.GENERIC))
        home.refreshRows()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Proxy", "Request Watcher"), listed.map { it.name })
        assertTrue((home.rows.value as ViewState.ViewStateSuccess).data is DeveloperModeRow)
        scope.cancel()
    }
}
