/*
 * Declares one lookup from a site id string to an int.
 */
package lookup;

public interface IndexLookup {
    int lookupIndex(String siteId);
}
