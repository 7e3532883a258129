/*
 * Immutable carrier of a single event type string, which toString echoes.
 */
package app.events11;

public class LoginFinishEvent {

    public final String eventType;

    public LoginFinishEvent(final String eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "LoginFinishEvent{" +
            "eventType=" + eventType +
            '}';
    }

}
