package extension;

/**
 * An extension a behaviour gives the screen that asks for it by this type.
 */
public interface ExtensionType {
}
