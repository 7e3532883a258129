/*
 * A Serializable holder for a query and its results. The setter stores the given list reference as
 * is.
 */
package com.quanerex.android.maps.domain;

import java.io.Serializable;
import java.util.List;

public final class MapSearchState implements Serializable {

    private String query;
    private List<Object> searchResults;

    public void setSearchResults(final List searchResults) {
        this.searchResults = searchResults;
    }
}
