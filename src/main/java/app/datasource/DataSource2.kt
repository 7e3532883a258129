/*
 * Two kinds of data source: one holding a URI string, one holding elapsed milliseconds.
 */
package app.datasource

sealed class DataSource2 {
    class UriSource(val uri: String) : DataSource2()
    class ElapsedTimeSource(val elapsedMillis: Long) : DataSource2()
}
