/*
 * Extends ModifierOwner with getFlags, which returns the element's flags as one int.
 */
package reflection.bridge;

import javamodel.ModifierOwner;

public interface FlagsHolder extends ModifierOwner {
    int getFlags();
}
