/*
 * Callback with a single method that receives RetainInstanceEvent objects.
 */
package leakcanary.internal;

public abstract interface RetainEventListener {
    public abstract void onEvent(leakcanary.internal.RetainInstanceEvent event);
}
