/*
 * Drains queues in bounded batches and builds bounded queues. drain hands the work to a
 * DrainableQueue's own drain when the queue is one, and otherwise polls element by element.
 * createQueue prefers BoundedQueue and falls back to an ArrayBlockingQueue of the same capacity
 * when that class cannot be loaded or initialized.
 */
package tracing;

import compat.ConsumerCompat;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import queues.BoundedQueue;
import queues.DrainableQueue;

public abstract class QueueUtils {
    /**
     * Process-wide flag that keeps the fallback warning to one log line. getAndSet returns false
     * to exactly one caller, even when several threads fall back at once.
     */
    public static final AtomicBoolean loggedFallback = new AtomicBoolean();
    public static final Logger logger = Logger.getLogger(QueueUtils.class.getName());

    public static void drain(Queue queue, int limit, Consumer consumer) {
        if (queue instanceof DrainableQueue) {
            // The consumer is checked up front, so a null consumer fails here rather than later
            // inside the queue's drain.
            Objects.requireNonNull(consumer);
            ((DrainableQueue) queue).drain(element -> ConsumerCompat.accept(consumer, element), limit);
        } else {
            drainPolling(queue, limit, consumer);
        }
    }

    /**
     * The limit is checked before each poll, so nothing is removed past it: with limit 2 and three
     * queued elements, two are consumed and one stays. A limit of 0 or less polls nothing, and a
     * null poll means the queue is empty, which ends the loop early.
     */
    public static void drainPolling(Queue queue, int limit, Consumer consumer) {
        int count = 0;
        while (true) {
            int next = count + 1;
            if (count >= limit) {
                return;
            }
            Object poll = queue.poll();
            if (poll == null) {
                return;
            }
            ConsumerCompat.accept(consumer, poll);
            count = next;
        }
    }

    public static Queue createQueue(int capacity) {
        try {
            return new BoundedQueue(capacity);
        } catch (ExceptionInInitializerError | NoClassDefFoundError error) {
            if (!loggedFallback.getAndSet(true)) {
                Logger logger2 = logger;
                Level level = Level.WARNING;
                logger2.log(level, "Cannot create high-performance queue, reverting to ArrayBlockingQueue ({0})",
                        Objects.toString(error, "unknown cause"));
            }
            return new ArrayBlockingQueue(capacity);
        }
    }
}
