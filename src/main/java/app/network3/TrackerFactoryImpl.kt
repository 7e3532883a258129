/*
 * Provides TrackerFactory instances only through the static create method, because the constructor
 * is private.
 */
package app.network3

internal class TrackerFactoryImpl private constructor() : TrackerFactory {
    companion object{
        @JvmStatic
        fun create():TrackerFactoryImpl = TrackerFactoryImpl()
    }
}
