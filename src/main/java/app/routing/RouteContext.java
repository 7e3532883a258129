package app.routing;

import com.quanerex.android.local.storage.catalog.Scope;

public interface RouteContext {

    PropertyId getRequest();

    Ttl getResponse();

    TeamId getRoute();

    SecurityType getFilter();

    Scope getScope();
}
