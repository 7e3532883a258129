/*
 * Builds an HttpRequest2 from a session, an execution context, a list and raw bytes.
 */
package app.network5;

import session.SessionContext;

import java.util.List;

public interface ViewFactory {
    HttpRequest2 create(SessionContext sessionContext, RequestExecutionContext requestExecutionContext, List list, byte[] data);
}
