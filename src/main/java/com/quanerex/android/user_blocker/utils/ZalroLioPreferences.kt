/*
 * Stores the blocker's async flag and a JSON-serialized RedirectData in the "user_blocker"
 * preferences through BasePreferences. One shared instance is created from the first Context
 * passed to getInstance.
 */
package com.quanerex.android.user_blocker.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import navigation.RedirectData
import preferences.BasePreferences

/**
 * Utility class for persisting and retrieving user blocker data.
 */
internal class ZalroLioPreferences private constructor(context: Context) :
    BasePreferences(context, SHARED_PREFERENCES) {
    /**
     * This is false when the key has never been written or was removed by clearData.
     */
    fun isAsyncEnabled(): Boolean = getBoolean(KEY_ASYNC, false)

    fun setAsyncEnabled(enabled: Boolean) {
        putBoolean(KEY_ASYNC, enabled)
    }

    /**
     * RedirectData is stored as a Gson JSON string, with any Date fields formatted using
     * DATE_FORMAT.
     */
    fun publish(redirectData: RedirectData) {
        putString(KEY_INFORMATION, gson.toJson(redirectData))
    }

    val redirectData: RedirectData?
        get() {
            val data = getString(KEY_INFORMATION)
            // The value is parsed with the same gson instance that publish uses, so the date
            // format matches on the way back.
            return gson.fromJson(data, RedirectData::class.java)
        }

    /**
     * Both stored keys are removed, so isAsyncEnabled returns false afterwards.
     */
    fun clearData() {
        remove(KEY_INFORMATION)
        remove(KEY_ASYNC)
    }

    companion object {
        private const val KEY_INFORMATION = "USER-BLOCKER-INFORMATION"
        private const val KEY_ASYNC = "USER-BLOCKER-ASYNC"
        private const val SHARED_PREFERENCES = "user_blocker"
        private const val DATE_FORMAT = "MMM dd, yyyy HH:mm:ss"

        val gson: Gson = GsonBuilder().setDateFormat(DATE_FORMAT).create()

        // Singleton
        private var instance: ZalroLioPreferences? = null

        /**
         * Any Context passed after the first call is ignored, because the cached instance is
         * returned instead.
         */
        @JvmStatic
        fun getInstance(context: Context): ZalroLioPreferences {
            return instance ?: run {
                ZalroLioPreferences(context).also {
                    instance = it
                }
            }
        }
    }
}
