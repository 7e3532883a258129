package store;

import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the types of the events the flows dispatched, in order, until a screen's loader takes
 * them.
 */
public final class Store {

    private static final Store INSTANCE = new Store();

    private final List<String> eventTypes = new ArrayList<>();

    public static Store getInstance() {
        return INSTANCE;
    }

    public synchronized void onEvent(FloxEvent event) {
        eventTypes.add(event.getType());
    }

    public synchronized List<String> getEventTypes() {
        return new ArrayList<>(eventTypes);
    }

    public synchronized void clear() {
        eventTypes.clear();
    }
}
