package eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Process-wide bus for the host app's finish events of the login flows (LoginFinishEvent,
 * TransactionalFinishEvent): each posted event goes to every registered listener.
 */
public final class GlobalEventBus {

    private static final GlobalEventBus instance = new GlobalEventBus();

    private final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

    public static GlobalEventBus get() {
        return instance;
    }

    public void register(Consumer<Object> listener) {
        listeners.add(listener);
    }

    public void unregister(Consumer<Object> listener) {
        listeners.remove(listener);
    }

    public void post(Object event) {
        for (Consumer<Object> listener : listeners) {
            listener.accept(event);
        }
    }
}
