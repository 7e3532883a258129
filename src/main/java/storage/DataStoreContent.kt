/*
 * Holds a payload of any type, possibly null, beside an integer version code.
 */
package storage

data class DataStoreContent(val versionCode: Int, val data: Any?)
