package com.quanerex.android.restclient.adapter.bus.tag;

import java.io.Serializable;

/**
 * Value object for a requester; equality and hash depend only on the id string.
 */
public final class RequesterId implements Serializable {

    private static final long serialVersionUID = -7_018_788_795_375_792_682L;

    private final String id;

    public RequesterId(final String id) {
        this.id = id;
    }

    /**
     * Join all ids with the ;;; string separator.
     *
     * @param ids The ids that should be joint.
     * @return The united ids joint.
     */
    public static String joinIds(final String[] ids) {
        // Puts the separator between ids only, never at either end: {"a","b"} gives "a;;;b". An
        // empty array gives "" and a null element is appended as "null".
        final StringBuilder result = new StringBuilder();
        boolean first = true;
        for (final String id : ids) {
            if (first) {
                first = false;
            } else {
                result.append(";;;");
            }
            result.append(id);
        }
        return result.toString();
    }

    /**
     * Returns an RequesterId instance for the given ids.
     *
     * @param ids One or more ids to merge and create the RequesterId.
     * @return RequesterId for the given ids.
     */
    public static RequesterId of(final String... ids) {
        if (ids.length == 0) {
            throw new IllegalArgumentException("Can't create requester id with no arguments");
        }
        // A single id is kept unchanged, so of("x") and of(new String[]{"x"}) are equal.
        return ids.length == 1 ? new RequesterId(ids[0]) : new RequesterId(joinIds(ids));
    }

    public static RequesterId empty() {
        // Goes through of, so the result equals any RequesterId built from "".
        return RequesterId.of("");
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(final Object o) {
        // A null id throws here, and so does hashCode.
        return o instanceof RequesterId && ((RequesterId) o).getId().equals(getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
