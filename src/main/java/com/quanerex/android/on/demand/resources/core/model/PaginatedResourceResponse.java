package com.quanerex.android.on.demand.resources.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

/**
 * Response item for a request.
 */
@Model
@SuppressWarnings({ "checkstyle:VisibilityModifier", "unchecked" })
public final class PaginatedResourceResponse {

    /**
     * Returned data.
     */
    public List<Resource> data;

    /**
     * Metadata for the response.
     */
    public Meta meta;

    /**
     * Hypermedia for the response.
     */
    public Links links;

    /**
     * Response {@link PaginatedResourceResponse} metadata.
     */
    @Model
    @SuppressWarnings({ "checkstyle:VisibilityModifier", "unchecked" })
    public static final class Meta {

        /**
         * Total number of items.
         */
        public long totalCount;

        /**
         * Number of items in a page.
         */
        public long pageCount;

        /**
         * Total number of pages.
         */
        public long totalPages;

        /**
         * The requested page.
         */
        public long page;
    }

    /**
     * Response {@link PaginatedResourceResponse} hypermedia.
     */
    @Model
    @SuppressWarnings({ "checkstyle:VisibilityModifier", "unchecked" })
    public static final class Links {

        /**
         * Hypermedia for first page.
         */
        public String first;

        /**
         * Hypermedia for last page.
         */
        public String last;

        /**
         * Hypermedia for previous page.
         */
        public String prev;

        /**
         * Hypermedia for next page.
         */
        public String next;

        /**
         * Current request.
         */
        public String self;
    }
}
