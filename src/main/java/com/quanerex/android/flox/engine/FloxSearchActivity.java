/*
 * A search screen that reads its flox id, module names, transition mode, show-search event and
 * tracking config, either from the intent extras on first launch or from the saved bundle after
 * recreation. On create it attaches the tracking configurator with "search_view" as the default
 * view, applies the enter transition and tints the status bar with the event's background colour.
 * The options menu builds the search view from the event's placeholder and the current query, and
 * registers the activity as its listener. Typed text is kept in the query field so it survives
 * recreation. On submit the query is stored in flox storage, the screen finishes and the event's
 * follow-up search event is dispatched.
 */
package com.quanerex.android.flox.engine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.behaviours.BehaviourRegistry;
import app.brivilix.CrashReporter;
import app.jalvotra.FloxInstanceProvider;

import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.normal.ActionBarBehaviour;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.commons.brivilix.CrashTrackBehaviour;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.flox.FloxTransition;
import com.quanerex.android.flox.engine.event_data_models.search.ShowSearchData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.storage.FloxStorage;
import com.quanerex.android.flox.engine.tracking.CrashTrackConfigurator;
import com.quanerex.android.flox.engine.tracking.FloxTracking;
import com.quanerex.android.flox.engine.widgets.search.SearchView;
import com.quanerex.android.flox.utils.ColorParser;
import di2.DependencyContainer;
import module.ModuleRegistry;

/**
 * This is Flox Activity used for custom search routines, it has a SearchView where the user can
 * type the search param, and dispatches a FloxEvent when the query is submitted.
 */
public class FloxSearchActivity extends AbstractActivity implements SearchView.QueryListener {

    public String floxId;
    public String module;
    public String trackModule;
    public String mode;
    public Flox flox;
    public FloxEvent searchEvent;
    public String query;
    public FloxTracking tracking;
    /**
     * Built at field initialization, so the container and the flox factory resolved from it are
     * ready before onCreate calls restoreState.
     */
    public DependencyContainer serviceLocator = ModuleRegistry.INSTANCE.createConfig();
    public FloxInstanceProvider floxFactory = serviceLocator.resolve(FloxInstanceProvider.class);

    /**
     * Reads the same keys that onSaveInstanceState writes, so one method serves both intent extras
     * and saved state; mode falls back to "none" when absent, and flox is fetched last because it
     * needs the floxId just read.
     */
    private void restoreState(@NonNull final Bundle bundle) {
        floxId = bundle.getString("FLOX_ID");
        module = bundle.getString("FLOX_MODULE");
        trackModule = bundle.getString("FLOX_TRACK_MODULE");
        mode = bundle.getString("MODE", "none");
        searchEvent = (FloxEvent) bundle.getSerializable("show_search_event");
        tracking = (FloxTracking) bundle.getSerializable("FLOX_TRACKING");
        flox = floxFactory.getFlox(floxId, this, bundle);
    }

    /**
     * Runs after the superclass registration, so the lookups below see whatever that call
     * registered.
     */
    @Override
    public void registerBehaviours(@NonNull final BehaviourRegistry behaviourRegistry) {
        super.registerBehaviours(behaviourRegistry);

        // Removing the default ActionBarBehaviour to replace it by a new instance with a back action
        final ActionBarBehaviour actionBarBehaviour =
            (ActionBarBehaviour) behaviourRegistry.getBehaviour(ActionBarBehaviour.class);
        if (actionBarBehaviour != null) {
            behaviourRegistry.removeBehaviour(actionBarBehaviour);
        }

        // Adding the new ActionBarBehaviour
        final ActionBarBehaviour behaviour = ((ActionBarBehaviour.ActionBarBuilder) new ActionBarBehaviour.ActionBarBuilder()
            .setAction(ActionBarComponent.Action.BACK)).build();
        behaviourRegistry.addBehaviour(behaviour);

        // Sets the tracking listener of the CrashTrackBehaviour
        CrashTrackBehaviour crashTrackBehaviour =
            (CrashTrackBehaviour) behaviourRegistry.getBehaviour(CrashTrackBehaviour.class);
        if (crashTrackBehaviour != null) {
            crashTrackBehaviour.setTrackingListener(new CrashTrackConfigurator(this));
        }
    }

    /**
     * The exit transition uses the same mode value that onCreate passed to the enter transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FloxTransition.applyExitTransition(mode, this);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flox_activity_search);

        // A null saved state means a fresh launch: the initial query is the event data's value,
        // while after recreation it is the last typed text saved under "current_query".
        if (savedInstanceState == null) {
            restoreState(getIntent().getExtras());
            final ShowSearchData data = (ShowSearchData) searchEvent.getData();
            query = data == null ? null : data.getValue();
        } else {
            restoreState(savedInstanceState);
            query = savedInstanceState.getString("current_query");
        }

        final FloxStorage storage = flox != null ? flox.getStorage() : null;
        // The local shadows the field: when no track module was given, the module name is used
        // instead, e.g. trackModule null and module "checkout" gives "checkout".
        final String trackModule = this.trackModule == null ? module : this.trackModule;
        FloxMelidataHelper.attachMelidataConfigurator(getBehaviours(), tracking, trackModule, "search_view", storage);

        FloxTransition.applyEnterTransition(mode, this);

        final ShowSearchData data = (ShowSearchData) searchEvent.getData();
        // The colour is parsed only for a non-empty background; if ColorParser returns null the
        // status bar keeps its colour.
        if (data != null && !TextUtils.isEmpty(data.getBackground())) {
            final Integer parsed = ColorParser.parse(this, data.getBackground());
            if (parsed != null) {
                getWindow().setStatusBarColor(parsed);
            }
        }
    }

    /**
     * Called after onCreate has set query and searchEvent, which this method reads.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Initialize the menu
        getMenuInflater().inflate(R.menu.native_search, menu);
        // Initialize the SearchView param
        final MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        // The action view comes from the menu item declared in R.menu.native_search and is cast to
        // SearchView.
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setPlaceholder(((ShowSearchData) searchEvent.getData()).getPlaceholder());
        // Restores the saved or initial text so the user's input is kept across recreation.
        searchView.setQuery(query);
        searchView.setQueryListener(this);
        // Change the background color to white
        final ActionBarComponent component = getComponent(ActionBarComponent.class);
        if (component != null) {
            component.getToolbar().setBackgroundColor(Color.WHITE);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-fetched on every resume using the launch extras, not the saved bundle, replacing the
        // instance restoreState obtained.
        this.flox = floxFactory.getFlox(floxId, this, getIntent().getExtras());

        if (this.flox == null) {
            CrashReporter.recordException(
                new TrackableException(module + ": Cannot get FloxInstance.FloxId: " + floxId));
            finish();

        } else {
            // Removes any brick with id "search_view" from the flox.
            flox.removeBrickById("search_view");
        }
    }

    /**
     * The keys written here must match the ones restoreState reads.
     */
    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("FLOX_ID", floxId);
        outState.putString("FLOX_MODULE", module);
        outState.putString("FLOX_TRACK_MODULE", trackModule);
        outState.putString("MODE", mode);
        outState.putSerializable("show_search_event", searchEvent);
        outState.putString("current_query", query);
        outState.putSerializable("FLOX_TRACKING", tracking);
    }

    /**
     * The submitted value is already in storage under the event's storage key when the follow-up
     * event is dispatched; with no event data nothing happens and the screen stays open.
     */
    @Override
    public void onQuerySubmitted(final String query) {
        final ShowSearchData data = (ShowSearchData) searchEvent.getData();
        if (data != null) {
            flox.getStorage().put(data.getStorageKey(), query);
            finish();
            final FloxEvent event = data.getSearchEvent();
            if (event != null) {
                flox.dispatchEvent(event);
            }
        }
    }

    /**
     * Keeps the field current so onSaveInstanceState and a rebuilt menu use the latest text.
     */
    @Override
    public void onQueryChanged(final String query) {
        this.query = query;
    }
}
