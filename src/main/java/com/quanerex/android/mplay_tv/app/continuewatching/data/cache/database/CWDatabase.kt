/*
 * Room database type whose single abstract member supplies the continue-watching DAO.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.data.cache.database

import androidx.room.RoomDatabase
import app.continuewatching.data.ContinueWatchingDao

abstract class CWDatabase : RoomDatabase() {
    abstract fun continueWatchingDao(): ContinueWatchingDao
}
