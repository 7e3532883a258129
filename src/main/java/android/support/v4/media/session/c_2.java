package android.support.v4.media.session;

/**
 * A minified helper that the tree's files hand a value they read but do not keep
 * (MapSearchFragment's search box interface, the list adapters' items): it does nothing with it.
 */
public final class c_2 {
    private c_2() {
    }

    public static void a(Object value) {
    }
}
