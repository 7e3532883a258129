/*
 * Thin wrappers over Android platform calls, so a Handler, the main looper, private
 * SharedPreferences and the assets can be obtained from a Context through one injectable object.
 */
package com.bitmovin.player.core.factory

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper

internal class AndroidPlatformProvider {

    fun createHandler(looper: Looper) = Handler(looper)

    fun provideMainLooper(context: Context): Looper = context.mainLooper

    /**
     * MODE_PRIVATE limits the preferences file to this app.
     */
    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(
            "026433e40b436a8d1b14695e0579aa1b",
            Context.MODE_PRIVATE,
        )

    fun provideAssets(context: Context): AssetManager = context.assets
}
