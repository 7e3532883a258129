/*
 * Keeps a global list of behaviour classes that is shared by all hosts. createBehaviours builds
 * one instance of each class through its no-argument constructor, logging and skipping any that
 * fail. isEnabled tells BehaviourManager whether a class came from this list.
 */
package app.behaviours;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BehaviourLoader {
    public static final String TAG = "g";
    public static final Object LOCK = new Object();

    /**
     * Null means no behaviours are configured.
     */
    public static Collection behaviourClasses;

    public static boolean isEnabled(Class clz) {
        return behaviourClasses != null && behaviourClasses.contains(clz);
    }

    public static Collection createBehaviours() {
        Collection behaviourClasses = BehaviourLoader.behaviourClasses;
        Collection behaviours = new ArrayList();

        if(behaviourClasses != null) {
            // Iterates a snapshot, so the loop does not walk the shared collection itself.
            for(Object clazz : new ArrayList(behaviourClasses)) {
                try {
                    // Needs an accessible no-argument constructor; the Parcel constructor is not
                    // used here.
                    behaviours.add(((Class<ActivityBehaviour>) clazz).newInstance());
                } catch (InstantiationException | IllegalAccessException e) {
                    Log.e(TAG, String.format("Can't instantiate behaviour: %s, feature won't be enabled. Error: %s", ((Class<?>) clazz).getSimpleName(), e.getMessage()));
                }
            }
        }

        return behaviours;
    }
}
