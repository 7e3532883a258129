package app.util2;

import java.util.List;
import java.util.Map;

import kotlin.collections.E_2;
import kotlin.collections.m_2;

public final class NullSafeDefaults {

    public static final NullSafeDefaults INSTANCE = new NullSafeDefaults();

    /**
     * Null becomes -1, so a real value of -1 cannot be told apart from a missing one.
     */
    public final int toIntOrDefault(Integer obj) {
        return obj == null ? -1 : obj;
    }

    public final long toLongOrDefault(Long obj) {
        return obj == null ? -1L : obj;
    }

    public final float toFloatOrDefault(Float obj) {
        return obj == null ? -1.0F : obj;
    }

    public final String stringOrNA(String str) {
        return str == null ? "NA" : str;
    }

    /**
     * Null becomes a one-element list holding "NA", not an empty list.
     */
    public final List listOrNA(List list) {
        return list == null ? m_2.e("NA") : list;
    }

    public final Map mapOrEmpty(Map map) {
        return map == null ? E_2.i() : map;
    }
}
