/*
 * Names the three kinds of storage a repository can be backed by.
 */
package com.quanerex.android.authentication.localstorage.repository

enum class TypeStore {
    SHARED_PREFERENCES,
    LOCAL_STORAGE,
    LOCAL_STORAGE_SECURE
}
