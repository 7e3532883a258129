/*
 * An empty abstract type that ImageRendererRegistry's three-argument constructor accepts.
 */
package imageloader;

public abstract class ImageLoaderPlaceholder {
}
