/*
 * Shared TtlHolder built with the same Ttl flags as SecondaryPolicy, where only the second flag is
 * true.
 */
package app.routing;

public final class TertiaryPolicy extends TtlHolder {

    public static final TertiaryPolicy INSTANCE = new TertiaryPolicy();

    public TertiaryPolicy() {
        super(new Ttl(false, true, false, false));
    }
}
