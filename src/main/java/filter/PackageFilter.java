/*
 * Holds a fixed two-entry set of package-name prefixes, exposed through a static getter, plus one
 * shared instance built in the static initializer.
 */
package filter;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class PackageFilter {
    public static final Set<String> PACKAGE_PREFIXES = SetsKt.setOf(new String[]{"com.quanerex", "com.mercadopago.wallet"});
    public static final PackageFilter INSTANCE;

    public static final Set<String> getPackagePrefixes() {
        return PACKAGE_PREFIXES;
    }

    static {
        PackageFilter instance = new PackageFilter();
        INSTANCE = instance;
    }
}
