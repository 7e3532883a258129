package com.quanerex.android.on.demand.resources.core.model;

/**
 * Resource type enum.
 */
public enum Type {

    /**
     * Font type resources.
     */
    FONT,

    /**
     * Image type resources.
     */
    IMAGE,

    /**
     * Json type resources.
     */
    JSON
}
