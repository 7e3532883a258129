package app.activities;

import com.quanerex.android.commons.core.AbstractActivity;

import app.behaviours.BehaviourRegistry;

/**
 * Common base for the app's activities.
 */
public abstract class BaseActivity extends AbstractActivity {

    /**
     * The registry of this screen's behaviours, where a screen adds one once it is created; null
     * before the base context is attached.
     */
    public BehaviourRegistry findBehaviourContainer() {
        return getBehaviours();
    }
}
