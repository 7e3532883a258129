/*
 * Gives ranged access by start and end index, plus a total count.
 */
package app.collections2;

public interface SliceSource {
    Object getSlice(int start, int end);

    int getCount();
}
