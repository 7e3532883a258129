/*
 * Base for tracking events; enabled starts true and gates sending.
 */
package app.tracking5;

public abstract class TrackingEvent2 {
    public boolean enabled = true;
}
