/*
 * Read-only view of a route: its property, Ttl, team, security type and Scope.
 */
package app.routing;

import com.quanerex.android.local.storage.catalog.Scope;

public interface RouteContext {

    PropertyId getPropertyId();

    Ttl getTtl();

    TeamId getTeamId();

    SecurityType getSecurityType();

    Scope getScope();
}
