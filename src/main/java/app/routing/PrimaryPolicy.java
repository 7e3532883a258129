/*
 * Shared TtlHolder built with a Ttl whose four flags are true, false, true, false.
 */
package app.routing;

public final class PrimaryPolicy extends TtlHolder {

    public static final PrimaryPolicy INSTANCE = new PrimaryPolicy();

    public PrimaryPolicy() {
        super(new Ttl(true, false, true, false));
    }
}
