/*
 * Holds the engine setup in one serializable value: maps from names to supported Activity and
 * Fragment classes, the view-builder, data-type and performer records, and several nullable
 * settings. Java serialization succeeds only if the actual Map and List instances and their
 * contents are serializable.
 */
package com.quanerex.android.flox.engine.setup

import android.app.Activity
import androidx.fragment.app.Fragment
import com.quanerex.android.flox.engine.flox_models.Scope
import com.quanerex.android.flox.engine.flox_models.ScreenOrientation
import java.io.Serializable

data class FloxCommonSetup(
    val supportedActivities: Map<String, Class<out Activity>>,
    val supportedFragments: Map<String, Class<out Fragment>>,
    val viewBuilderRecord: List<ViewBuilderRecord>,
    val dataTypesRecord: List<DataTypesRecord>,
    val eventPerformers: List<EventPerformerRecord>,
    val module: String?,
    val baseUrl: String?,
    val id: String?,
    val screenOrientation: ScreenOrientation?,
    val firstAnimationScreenType: String?,
    val scope: Scope?,
    val accessToken: String?,
    val trackModule: String?,

    val crashContext: String?,
    val errorTeam: String?,
    val customError: String?,
    val errorCatalog: Map<Int, String>?

) : Serializable
