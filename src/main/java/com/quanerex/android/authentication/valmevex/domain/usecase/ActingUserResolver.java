/*
 * Picks the id to act as: an operator session's operatorId when it is non-null, otherwise the
 * session's userId. A null session gives null.
 */
package com.quanerex.android.authentication.valmevex.domain.usecase;

import com.quanerex.android.authentication.Session;

public final class ActingUserResolver {
    public final String getActingUserId(Session session) {
        if (session == null) return null;
        if (session.isOperator()) {
            String operatorId = session.getOperatorId();
            if (operatorId != null) {
                return operatorId;
            }
        }
        return session.getUserId();
    }
}
