package layouts;

public abstract class LayoutIds {
    /**
     * Public and non-final, so it can be reassigned at runtime.
     */
    public static int layoutId = 2131492942;
}
