package com.quanerex.android.authentication;

import filtering.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns a new list of the items the predicate accepts.
 */
public abstract class ListFilter {

    @SuppressWarnings("rawtypes")
    public static List filter(List list, Predicate predicate) {
        List filteredList = new ArrayList();

        // A null list gives an empty list rather than null. Items keep their original order.
        if (list != null) {
            for (Object item : list) {
                if (predicate.apply(item)) {
                    filteredList.add(item);
                }
            }
        }

        return filteredList;
    }
}
