/*
 * Declares an empty abstract base type that has no members of its own.
 */
package com.bitmovin.player.core.datasource;

public abstract class HttpRequestSupport {
}
