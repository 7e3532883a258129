package app.links;

import app.util.PairFactory;

import java.util.Map;

import kotlin.collections.E_2;

/**
 * Maps each of two package names to the other.
 */
public final class DomainMapper {
    // maps each app package to its counterpart app package
    public final Map domainMap = E_2.m(PairFactory.of("com.quanerex", "com.mercadopago.wallet"),
            PairFactory.of("com.mercadopago.wallet", "com.quanerex"));

    /**
     * Returns null for any package that is not one of the two keys.
     */
    public final String lookup(String str) {
        return (String) this.domainMap.get(str);
    }
}
