/*
 * Builds the list of k_2 entries for a client: one entry from a k_2.a_2 builder, plus k_2.j when
 * it is asked for.
 */
package app.headers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.k_2;

public final class HeaderProvider {
    public static final HeaderProvider INSTANCE = new HeaderProvider();

    /**
     * The result always has its built entry first; with needCool it has two entries, and without
     * it, one.
     */
    public final List<k_2> buildHeaders(boolean prod, boolean needCool) {
        List<k_2> arrayList = new ArrayList<>();
        // The builder is seeded with k_2.i when prod is true and with k_2.h otherwise.
        k_2.a_2 builder = new k_2.a_2(prod ? k_2.i : k_2.h);
        arrayList.add(builder.a());
        if (needCool) {
            arrayList.add(k_2.j);
        }
        return arrayList;
    }
}
