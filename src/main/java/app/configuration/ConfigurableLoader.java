/*
 * Finds each Configurable registered through ServiceLoader, sorts them by ascending getPriority
 * and then calls configure with the same Context on each, so smaller priority numbers run first.
 */
package app.configuration;

import android.content.Context;

import com.quanerex.android.configuration.manager.Configurable;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ServiceLoader;

public abstract class ConfigurableLoader {
    public static void loadConfigurables(Context context) {
        List<Configurable> configurables = new LinkedList<>();

        for (Configurable c : ServiceLoader.load(Configurable.class)) {
            configurables.add(c);
        }
        // Collections.sort is stable, so equal priorities keep discovery order; e.g. priorities 7,
        // 2, 7 run as 2, then both 7s in the order ServiceLoader returned them.
        Collections.sort(configurables, new Comparator<Configurable>() {
            public int compare(Configurable configurable, Configurable configurable2) {
                return configurable.getPriority() - configurable2.getPriority();
            }
        });
        for (Configurable configurable : configurables) {
            configurable.configure(context);
        }
    }

}
