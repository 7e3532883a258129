/*
 * Immutable holder of one int header reference, compared by value; copy returns a new instance
 * with the given reference.
 */
package ui.sticky;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StickyScrollAttrs {

    public final int headerRef;

    public StickyScrollAttrs(int headerRef) {
        this.headerRef = headerRef;
    }

    @NotNull
    public final StickyScrollAttrs copy(int headerRef) {
        return new StickyScrollAttrs(headerRef);
    }

    @NotNull
    public String toString() {
        return "AndesStickyScrollAttrs(headerRef=" + this.headerRef + ")";
    }

    public int hashCode() {
        // The header reference alone serves as the hash, consistent with equals comparing only
        // that field.
        return this.headerRef;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof StickyScrollAttrs) {
                StickyScrollAttrs attrs = (StickyScrollAttrs)other;
                if (this.headerRef == attrs.headerRef) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getHeaderRef() {
        return this.headerRef;
    }
}
