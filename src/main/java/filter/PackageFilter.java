package filter;

import java.util.Set;

import kotlin.collections.K_2;

public final class PackageFilter {
    /**
     * Fixed set of package-name prefixes that the filter matches against.
     */
    public static final Set PACKAGE_PREFIXES = K_2.i(new String[]{"com.quanerex", "com.mercadopago.wallet"});
    public static final PackageFilter INSTANCE;

    public static final Set getPackagePrefixes() {
        return PACKAGE_PREFIXES;
    }

    static {
        // Eager singleton created when the class is initialised.
        PackageFilter instance = new PackageFilter();
        INSTANCE = instance;
    }
}
