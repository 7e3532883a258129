/*
 * Ranks items by a fuzzy score of their converted text against the query and drops those scoring
 * below threshold. Each item is wrapped with its key and score, filtered, sorted by score with a
 * tie-break on how close the key's length is to the query's, and then unwrapped. A blank query
 * skips scoring and sorts every item by its key text instead. The scorer is left out of
 * serialization and built on first use.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.filteringmodes

import com.quanerex.android.commons.serialization.annotations.Model
import app.comparator.ImageRankComparator
import fuzzy.FuzzyScorer
import kotlin.math.abs

@Model
internal class FuzzyContainsFilteringMode(private val threshold: Float = 0f) : FilteringMode(TYPE) {

    @Transient
    private var _getFuzzyContainsScore: FuzzyScorer? = null

    override fun <T> filter(items: List<T>, text: String, stringConverter: (T) -> String): List<T> =
        if (text.isBlank()) {
            // The converter runs inside every comparison here, so an item's key can be computed
            // many times.
            items.sortedWith(KeyComparator(stringConverter))
        } else {
            items.map {
                val key = stringConverter(it)
                // The converter runs once per item on this path, and the key is stored so the
                // tie-break can reuse it.
                val fuzzyContainsScore = getFuzzyContainsScore().score(key, text)
                FilteringItem(it, key, fuzzyContainsScore)
            }
                .filter { it.score >= threshold }
                .sortedWith(TieBreakComparator(ScoreComparator(), text))
                .map { it.item }
        }

    // The scorer is transient, so it is created lazily after deserialization.
    private fun getFuzzyContainsScore(): FuzzyScorer =
        _getFuzzyContainsScore ?: FuzzyScorer().also { _getFuzzyContainsScore = it }

    private data class FilteringItem<out T>(val item: T, val text: String, val score: Float)

    // Orders by descending score.
    private class ScoreComparator : Comparator<FilteringItem<Any?>> {
        override fun compare(o1: FilteringItem<Any?>, o2: FilteringItem<Any?>): Int =
            ImageRankComparator.compare(o2.score, o1.score)
    }

    // On equal order, prefers texts whose length is closest to the query's.
    private class TieBreakComparator(private val comparator: Comparator<FilteringItem<Any?>>, private val text: String) :
        Comparator<FilteringItem<Any?>> {

        override fun compare(o1: FilteringItem<Any?>, o2: FilteringItem<Any?>): Int = comparator.compare(o1, o2)
            .takeIf { it != 0 }
            ?: ImageRankComparator.compare(abs(o1.text.length - text.length), abs(o2.text.length - text.length))
    }

    private class KeyComparator<T>(private val stringConverter: (T) -> String) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int =
            ImageRankComparator.compare(stringConverter(o1) as Comparable<T>, stringConverter(o2))
    }

    companion object {

        const val TYPE = "fuzzy_contains"
    }
}
