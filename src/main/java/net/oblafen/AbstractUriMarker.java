package net.oblafen;

/**
 * An abstract base implementation of {@link UriMarker}.
 */
public abstract class AbstractUriMarker implements UriMarker {

}
