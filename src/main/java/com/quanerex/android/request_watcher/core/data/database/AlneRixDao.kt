/*
 * Room access to the requests table. insertOrUpdate chains getById with either update or insert.
 * After an insert it checks getCount and calls deleteOldest, which keeps the table from growing
 * past about 200 rows. It also offers queries, observing flows and bulk delete.
 */
package com.quanerex.android.request_watcher.core.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import alnerix.mapping.merge

@Dao
internal interface AlneRixDao {
    suspend fun insertOrUpdate(requestModel: AlneRixEntity) {
        val findByUrl = getById(requestModel.key)
        if (findByUrl != null) {
            // An existing row keeps its key and createdAt; only its data becomes the merge of
            // stored and incoming data.
            update(findByUrl.copy(data = findByUrl.data.merge(requestModel.data)))
        } else {
            insert(requestModel)
            // Pruning runs only after a new insert. For example, at 201 rows one row is removed,
            // leaving 200.
            if ((getCount() ?: 0) > 200) {
                deleteOldest()
            }
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(requestModel: AlneRixEntity): Long

    @Update
    suspend fun update(requestModel: AlneRixEntity)

    /**
     * Matches the key exactly.
     */
    @Query("SELECT * FROM requests WHERE key = :key")
    suspend fun getById(key: String): AlneRixEntity?

    @Query("SELECT * FROM requests ORDER BY createdAt DESC")
    fun observeAll(): Flow<List<AlneRixEntity>>

    @Query("SELECT count(*) FROM requests")
    suspend fun getCount(): Int?

    @Query("SELECT count(key) FROM requests")
    fun observeCount(): Flow<Int>

    @Query("DELETE FROM requests")
    suspend fun deleteAll()

    /**
     * Removes the one row with the earliest createdAt; on an empty table nothing is deleted.
     */
    @Query("DELETE FROM requests WHERE key IN (SELECT key FROM requests ORDER BY createdAt ASC LIMIT 1)")
    suspend fun deleteOldest()
}
