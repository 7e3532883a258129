package Q8;

/**
 * Colours of the brand ad's carousel items, by the names their view holders read: the amount's
 * text in the brand texts' colour.
 */
public final class Logger2 {
    public static final int amountText = 0xE5000000;

    private Logger2() {
    }
}
