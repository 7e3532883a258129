/*
 * Deletes, reads and writes string values in named key-value storage through transactions. Each
 * method opens a transaction on the storage name and key, using the secure variant when asked,
 * runs one operation and maps the outcome to a KvsResult. A failed start and a failed operation
 * give the same method-specific error, and any thrown exception becomes an error carrying its
 * message.
 */
package com.quanerex.android.mivitra.pagenativeactions.api

import kvsresult.KvsResult
import storagekeys.StorageKey
import storagekeys.StorageName
import transactionfactory.TransactionFactory
import transactionresult.TransactionResult

class StorageKvsApi {

  internal suspend fun deleteData(storageName: String, key: String, secure: Boolean): KvsResult {
    return runCatching {
      StorageName(storageName).let { name ->

        val transaction = if (secure) {
          TransactionFactory.beginTransaction(name, StorageKey(key, 0), secure = true)
        } else {
          TransactionFactory.beginTransaction(name, StorageKey(key, 0))
        }

        // Mapping Failure to null makes the following safe call null, which lands in the else
        // branch as an error.
        val operations = when (transaction) {
          is TransactionResult.Failure -> null
          is TransactionResult.Success -> transaction.data
        }

        when (operations?.delete()) {
          is TransactionResult.Success -> KvsResult.Success()
          else -> KvsResult.Error("Error removing data.")
        }

      }
    }
      .getOrElse { error ->
        KvsResult.Error("Storage Transaction error: ${error.message}")
      }

  }


  internal suspend fun getData(storageName: String, key: String, secure: Boolean): KvsResult {
    return runCatching {

      StorageName(storageName).let { name ->

        val transaction = if (secure) {
          TransactionFactory.beginTransaction(name, StorageKey(key, 0), secure = true)
        } else {
          TransactionFactory.beginTransaction(name, StorageKey(key, 0))
        }

        val operations = when (transaction) {
          is TransactionResult.Failure -> null
          is TransactionResult.Success -> transaction.data
        }

        // A successful read with null or blank data, such as "  ", returns plain Success rather
        // than a Value.
        when (val result = operations?.get()) {
          is TransactionResult.Success ->
            result.data?.takeIf { it.isNotBlank() }?.let {
              KvsResult.Value(it)
            } ?: KvsResult.Success()

          else -> KvsResult.Error("Error retrieving data.")
        }


      }
    }
        .getOrElse { error ->
          KvsResult.Error("Storage Transaction error: ${error.message}")
        }
  }

  internal suspend fun setData(storageName: String, value: String, key: String, secure: Boolean): KvsResult {
    return runCatching {
        StorageName(storageName).let { name ->

        val transaction = if (secure) {
          TransactionFactory.beginTransaction(name, StorageKey(key, 0), secure = true)
        } else {
          TransactionFactory.beginTransaction(name, StorageKey(key, 0))
        }

          val operations = when (transaction) {
            is TransactionResult.Failure -> null
            is TransactionResult.Success -> transaction.data
          }

          // Only a Success from set counts as saved, and any other outcome gives "Error saving
          // data."
          when (operations?.set(value)) {
            is TransactionResult.Success -> KvsResult.Success()
            else -> KvsResult.Error("Error saving data.")
          }
      }
    }.getOrElse { error ->
      KvsResult.Error("Storage Transaction error: ${error.message}")
    }
  }

}
