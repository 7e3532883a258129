/*
 * Contract for reading a nullable Boolean flag by integer id, plus a static default helper that
 * returns null for every flag.
 */
package app.flags;

public interface FlagProvider {
    Boolean getFlag(int flagId);

    abstract class FlagProviderDefaults {

        public static Boolean getFlagDefault(FlagProvider flagProvider, int flagId) {
            return null;
        }
    }
}
