/*
 * Holds a shared default scale of 1.5 as a boxed Double.
 */
package defaults;

public abstract class DefaultConstants {

	public static final Double DEFAULT_SCALE = 1.5d;
}
