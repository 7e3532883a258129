package com.quanerex.android.flox.engine;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.ScreenOrientation;
import com.quanerex.android.flox.engine.performers.ActionBarDelegate;
import com.quanerex.android.flox.engine.performers.DefaultActionBarDelegate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the registered view builders, performers, data types, activities and fragments of a flow.
 */
@Model
public final class FloxConfiguration implements Serializable {

    /**
     * Serialized with the Flox that holds it, so the registered classes and services must be
     * serializable too.
     */
    private static final long serialVersionUID = 4582807014533232119L;

    private final BrickViewFactory brickViewFactory = new BrickViewFactory();

    private final EventDispatcher eventDispatcher = new EventDispatcher();

    /**
     * Performer data types, keyed like the performers in the event dispatcher.
     */
    private final Map<String, Class<?>> eventDataTypes = new HashMap<>();

    /**
     * Written by both addDataType and addViewBuilder. The last write for a key wins.
     */
    private final Map<String, Class<?>> brickDataTypes = new HashMap<>();

    /**
     * Used unless something replaces it. No setter is declared in this class.
     */
    private ActionBarDelegate actionBarDelegate = new DefaultActionBarDelegate();

    private String floxModule;

    /**
     * Stays null until Flox's constructor sets it. After that it is kept across flows that share
     * this configuration.
     */
    private ScreenOrientation screenOrientation;

    private final Map<String, Class<? extends Activity>> supportedActivities = new HashMap<>();

    private final Map<String, Class<? extends Fragment>> supportedFragments = new HashMap<>();

    /**
     * @return the action bar delegate
     */
    public ActionBarDelegate getActionBarDelegate() {
        return actionBarDelegate;
    }

    /**
     * Finds the Activity class registered under the given id.
     *
     * @param id Given {@link String } that represents the Activity class name.
     * @return the Activity class in case it was found, null otherwise.
     */
    public Class<?> getActivityClass(String id) {
        // Null for an unknown id, or one registered with a null class.
        return supportedActivities.get(id);
    }

    /**
     * @return the supported activities collection
     */
    public Map<String, Class<? extends Activity>> getSupportedActivities() {
        // Returns the live map, so callers' changes affect lookups.
        return supportedActivities;
    }

    /**
     * @return the brick view factory
     */
    public BrickViewFactory getBrickViewFactory() {
        return brickViewFactory;
    }

    /**
     * @return the event dispatcher
     */
    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    /**
     * @return the flox module
     */
    public String getFloxModule() {
        return floxModule;
    }

    /**
     * Finds Class object registered under this id
     *
     * @param id The {@link String} that represents the fragment class name
     * @return The fragment class in case it was found, null otherwise
     */
    public Class<?> getFragmentClass(String id) {
        return supportedFragments.get(id);
    }

    /**
     * @return the supported fragments collection
     */
    public Map<String, Class<? extends Fragment>> getSupportedFragments() {
        return supportedFragments;
    }

    /**
     * @return the screen orientation
     */
    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * @return the brick data type
     */
    public Map<String, Class<?>> getBrickDataTypes() {
        return brickDataTypes;
    }

    /**
     * @return the event data type
     */
    public Map<String, Class<?>> getEventDataTypes() {
        return eventDataTypes;
    }

    /**
     * Adds a given class to the collection of supported activities
     *
     * @param id            to be used for activity identification
     * @param activityClass class to be registered
     */
    public void registerActivity(String id, Class<? extends Activity> activityClass) {
        // A repeated id replaces the earlier class.
        supportedActivities.put(id, activityClass);
    }

    /**
     * Registers a fragment class for UI creation
     *
     * @param id            The id referred by the bricks in order to display the corresponding ui
     * @param fragmentClass The fragment class to be used
     */
    public void registerFragment(String id, Class<? extends Fragment> fragmentClass) {
        // A repeated id replaces the earlier fragment class.
        supportedFragments.put(id, fragmentClass);
    }

    /**
     * Sets the flox module
     */
    public void setFloxModule(String floxModule) {
        this.floxModule = floxModule;
    }

    /**
     * Sets the screen orientation
     */
    public void setScreenOrientation(ScreenOrientation screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

}
