package net.oblafen;

/**
 * Marker interface for URI-related types.
 */
public interface UriMarker {

}
