/*
 * Returns a new list of the items the predicate accepts, in their original order. A null input
 * list gives an empty list.
 */
package com.quanerex.android.authentication;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.List;

public abstract class ListFilter {

    @SuppressWarnings("rawtypes")
    public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
        List<T> filteredList = new ArrayList<>();

        if (list != null) {
            for (T item : list) {
                if (predicate.apply(item)) {
                    filteredList.add(item);
                }
            }
        }

        return filteredList;
    }
}
