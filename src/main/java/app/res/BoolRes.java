/*
 * Holds one integer as a public static field that is not final.
 */
package app.res;

public abstract class BoolRes {
    public static int bool1 = 2132017945;
}
