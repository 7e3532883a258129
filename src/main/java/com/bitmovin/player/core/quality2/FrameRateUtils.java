/*
 * Contains static list helpers for frame-rate handling. averageFrameRate turns a list of numeric
 * timestamps into the differences between neighbouring entries and reduces those differences to a
 * float. removeWhile drops matching elements from the front of a collection in place.
 */
package com.bitmovin.player.core.quality2;

import app.callback.UnaryFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt___CollectionsKt;

public abstract class FrameRateUtils {
    /**
     * The list entries must be Numbers; each is read as a long, so any fractional part is dropped.
     */
    public static final float averageFrameRate(List timeDeltas) {
        return computeFrameRate(timeDeltas);
    }

    // Removes leading elements for as long as the predicate holds.
    private static boolean removeWhileInternal(Iterable iterable, UnaryFunction unaryFunction) {
        boolean z = false;
        Iterator it = iterable.iterator();
        while(it.hasNext()) {
            // The predicate must return a Boolean; the loop stops at the first element for which
            // it is false, and later elements are never tested.
            if(!((Boolean)unaryFunction.invoke(it.next())).booleanValue()) {
                break;
            }
            // Requires an iterator that supports remove; the collection is modified in place.
            it.remove();
            z = true;
        }
        // True only if at least one element was removed.
        return z;
    }

    public static final boolean removeWhile(Iterable collection, UnaryFunction predicate) {
        return removeWhileInternal(collection, predicate);
    }

    // Averages the differences between consecutive values of the list.
    private static final float computeFrameRate(List list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            ArrayList arrayList = new ArrayList();
            Object previous = it.next();
            while (it.hasNext()) {
                Object next = it.next();
                // Timestamps [0, 33, 67] produce the differences [33, 34]. A list with a single
                // element produces no differences.
                arrayList.add(Long.valueOf(((Number) next).longValue() - ((Number) previous).longValue()));
                previous = next;
            }
            return (float) CollectionsKt___CollectionsKt.g0(arrayList);
        }
        return (float) CollectionsKt___CollectionsKt.g0(kotlin.collections.n_2.p());
    }
}
