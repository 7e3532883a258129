/*
 * Abstract base joining java.util.Collection with CollectionMarker, adding no members itself.
 */
package app.collections;

import java.util.Collection;

import markers.CollectionMarker;

public abstract class BaseCollection implements Collection, CollectionMarker {
}
