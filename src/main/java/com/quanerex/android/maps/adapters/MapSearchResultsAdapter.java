/*
 * An abstract RecyclerView adapter whose subclasses take a raw results list, plus an empty
 * Serializable click-listener marker.
 */
package com.quanerex.android.maps.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

public abstract class MapSearchResultsAdapter extends RecyclerView.Adapter {

    public abstract void setResults(List results);

    public interface SearchResultClickListener extends Serializable {
    }
}
