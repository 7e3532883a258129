/*
 * Keeps a process-wide list of blocklist rules, each giving a path and an app version range, and
 * decides whether a track for a path is sent. init must run first to set the context and
 * trackeable and to load saved rules. configure then parses a new response, keeps only rules whose
 * range covers the app version, and persists them. shouldTrack consults the in-memory list.
 */
package com.quanerex.android.melidata

import android.content.Context
import app.support.BlocklistParser
import com.quanerex.android.melidata.storage.MelidataStorageManager

class TrackRulesManager {

    private lateinit var mApplicationContext: Context
    private var rules: ArrayList<BlocklistItem> = ArrayList()
    private lateinit var mTrackeable: MeliDataTrackeable

    companion object {
        @Volatile
        private var thisInstance: TrackRulesManager? = null

        @JvmStatic
        val instance: TrackRulesManager
            get() = thisInstance ?: synchronized(this) {
                thisInstance ?: TrackRulesManager().also {
                    thisInstance = it
                }
            }
    }

    fun storeRules(list: ArrayList<BlocklistItem>) {
        var temp: ArrayList<BlocklistItem> = ArrayList()
        list.forEach {
            if (matchesVersion(it)) {
                temp.add(it)
                var weContainsRule = rules.any { item ->
                    item.path == it.path
                }

                // Queued tracks for a path are deleted only when that path is newly blocklisted,
                // meaning it is absent from the previous rules.
                if (weContainsRule.not()) {
                    MelidataTracker.INSTANCE.deleteTracksByPath(it.path)
                }
            }
        }
        // Replacing the whole list drops rules that no longer apply or fall outside the version
        // range.
        rules.clear()
        rules.addAll(temp)
        MelidataStorageManager.storeBlocklist(mApplicationContext, rules as ArrayList<Any>)
    }

    fun matchesVersion(item: BlocklistItem): Boolean {
        return isVersionInRange(mTrackeable.version, item.versionFrom, item.versionTo)
    }

    fun configure(configuration: Map<String, Any>) {
        storeRules(BlocklistParser.parseBlocklistResponse(configuration))
    }

    // Unparseable versions fall back to 100.100.100
    fun parseVersion(version: String?): List<Int> {
        var output: ArrayList<Int> = ArrayList()
        try {
            val split = version!!.split(".")
            // Trailing empty parts, as in "1.2.3.", are dropped. Fewer than three numbers throws
            // and falls back.
            val cleanVersion = split.dropLastWhile { part -> part.isEmpty() }
            output.add(cleanVersion[0].toInt())
            output.add(cleanVersion[1].toInt())
            output.add(cleanVersion[2].toInt())
        } catch (e: Exception) {
            output.clear()
            output.addAll(listOf(100, 100, 100))
        }

        return output
    }

    fun isVersionInRange(current: String?, from: String?, to: String?): Boolean {
        var currentVersion = parseVersion(current)
        var fromVersion = parseVersion(from)
        var toVersion = parseVersion(to)

        return (isVersionAtLeast(currentVersion, fromVersion) && isVersionAtMost(currentVersion, toVersion))
    }

    fun isVersionAtLeast(current: List<Int>, other: List<Int>): Boolean {
        // Compares major, then minor, then patch in order. For example, 2.0.0 against 1.9.9 is
        // true by the first term, and 1.4.2 against 1.4.3 is false.
        return ((current[0] > other[0]) ||
                ((current[0] >= other[0]) &&
                        ((current[1] > other[1]) || ((current[1] >= other[1]) && (current[2] >= other[2])))))
    }

    fun isVersionAtMost(current: List<Int>, other: List<Int>): Boolean {
        return ((current[0] < other[0]) ||
                ((current[0] <= other[0]) &&
                        ((current[1] < other[1]) || ((current[1] <= other[1]) && (current[2] <= other[2])))))
    }

    // Samples by a hash of the path and the current time against the rule's percentage
    fun shouldTrack(path: String?): Boolean {
        var rule = rules.firstOrNull { it.path == path } ?: return true
        val hash: Int = (path + "-" + System.currentTimeMillis().toString()).hashCode()
        // A rule with percentage 30 blocks buckets 0 to 29, so about 30% of calls return false.
        return (Math.abs(hash) % 100 >= rule.blocklistPercentage)
    }

    fun init(applicationContext: Context, meliDataTrackeable: MeliDataTrackeable) {
        this.mApplicationContext = applicationContext
        this.mTrackeable = meliDataTrackeable
        this.rules = MelidataStorageManager.loadBlocklist(mApplicationContext) as ArrayList<BlocklistItem>
    }

}
