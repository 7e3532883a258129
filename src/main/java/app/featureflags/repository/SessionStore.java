/*
 * Contract for a store that registers and removes FeatureFlag2 listeners or observers, clears
 * itself, and returns ViewState values, including one looked up by a query string.
 */
package app.featureflags.repository;

import app.featureflags.model.FeatureFlag2;
import app.featureflags.result.ViewState;

public interface SessionStore {
    void addListener(FeatureFlag2 featureFlag2);

    ViewState current();

    void addObserver(FeatureFlag2 featureFlag2);

    ViewState latest();

    void removeListener(FeatureFlag2 featureFlag2);

    ViewState snapshot();

    void clear();

    ViewState lookup(String query);
}
