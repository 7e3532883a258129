/*
 * A listener registry that also exposes its listeners as a concurrent queue.
 */
package app.listeners;

import java.util.concurrent.ConcurrentLinkedQueue;

@SuppressWarnings("rawtypes")
public interface QueueListenerRegistry extends ListenerRegistry {

    ConcurrentLinkedQueue<LogEvent> getListeners();
}
