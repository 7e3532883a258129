/*
 * Abstract Room database exposing one ConfigDao through configDao().
 */
package com.quanerex.android.mplay_tv.app.common.config.data.cache.database

import androidx.room.RoomDatabase
import configdao.ConfigDao

abstract class ConfigDatabase : RoomDatabase() {

    abstract fun configDao(): ConfigDao
}
