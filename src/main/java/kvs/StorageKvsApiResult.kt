package kvs

/**
 * The outcome of a page storage call (set, get, remove): done, the stored value, or why it failed.
 * Not in the tree; written from its mapper (StorageKvsApiResultExt) and the storage provider.
 */
sealed class StorageKvsApiResult {
    class Success : StorageKvsApiResult()
    class Data(val dataResult: String) : StorageKvsApiResult()
    class Failure(val reason: String) : StorageKvsApiResult()
}
