/*
 * Shared TtlHolder whose Ttl has only the second of its four flags set to true.
 */
package app.routing;

public final class SecondaryPolicy extends TtlHolder {

    public static final SecondaryPolicy INSTANCE = new SecondaryPolicy();

    public SecondaryPolicy() {
        super(new Ttl(false, true, false, false));
    }
}
