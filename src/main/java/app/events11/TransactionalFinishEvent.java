/*
 * Describes how a transaction finished. eventType is fixed at construction, while grantCode and
 * authorization stay mutable and remain null after the one-argument constructor.
 */
package app.events11;

import com.quanerex.android.login.AuthorizationInformation;

public class TransactionalFinishEvent {

    public final String eventType;
    public String grantCode;
    public AuthorizationInformation authorization;


    public TransactionalFinishEvent(final String eventType) {
        this.eventType = eventType;
    }

    public TransactionalFinishEvent(final String eventType, final String grantCode,
        final AuthorizationInformation authorization) {
        this.eventType = eventType;
        this.grantCode = grantCode;
        this.authorization = authorization;
    }

    /**
     * Only eventType is printed, so the grant code and authorization never appear in this output.
     */
    @Override
    public String toString() {
        return "TransactionalFinishEvent{" +
            "eventType=" + eventType +
            '}';
    }

}
