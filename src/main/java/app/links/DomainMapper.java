package app.links;

import kotlin.TuplesKt;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Maps each of two package names to the other.
 */
public final class DomainMapper {
    // maps each app package to its counterpart app package
    public final Map domainMap = MapsKt.mapOf(TuplesKt.to("com.quanerex", "com.mercadopago.wallet"),
            TuplesKt.to("com.mercadopago.wallet", "com.quanerex"));

    /**
     * Returns null for any package that is not one of the two keys.
     */
    public final String lookup(String packageName) {
        return (String) this.domainMap.get(packageName);
    }
}
