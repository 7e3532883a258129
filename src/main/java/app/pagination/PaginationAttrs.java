/*
 * Immutable value holding how many carousel pagination dots are visible; equality, hash and text
 * form are all based on that one count.
 */
package app.pagination;

public final class PaginationAttrs {
    public final int andesCarouselVisibleDotCount;

    public PaginationAttrs(int visibleDotCount) {
        this.andesCarouselVisibleDotCount = visibleDotCount;
    }

    public final int getAndesCarouselVisibleDotCount() {
        return this.andesCarouselVisibleDotCount;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PaginationAttrs) && this.andesCarouselVisibleDotCount == ((PaginationAttrs) obj).andesCarouselVisibleDotCount;
    }

    public int hashCode() {
        // Using the count itself as the hash keeps hashCode consistent with equals: two instances
        // with count 5 are equal and both hash to 5.
        return this.andesCarouselVisibleDotCount;
    }

    public String toString() {
        return "AndesPaginationAttrs(andesCarouselVisibleDotCount=" + this.andesCarouselVisibleDotCount + ')';
    }
}
