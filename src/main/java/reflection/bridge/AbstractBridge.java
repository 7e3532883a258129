/*
 * Abstract base that implements JavaElement and adds no members of its own.
 */
package reflection.bridge;

import javamodel.JavaElement;

public abstract class AbstractBridge implements JavaElement {
}
