/*
 * Compares two ints by an operator name such as "greater_than"; for example compare(3, 5,
 * "less_than") returns true.
 */
package app.forms;

public abstract class Comparisons {
    public static boolean compare(int left, int right, String comparator) {
        // A null comparator throws NullPointerException here; an unrecognised name reaches the
        // default branch and throws IllegalStateException.
        comparator.hashCode();
        switch (comparator) {
            case "equal":
                return left == right;
            case "greater_than":
                return left > right;
            case "greater_than_or_equal":
                return left >= right;
            case "less_than":
                return left < right;
            case "less_than_or_equal":
                return left <= right;
            default:
                throw new IllegalStateException("Unexpected value: " + comparator);
        }
    }
}
