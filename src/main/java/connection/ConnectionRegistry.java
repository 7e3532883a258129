/*
 * Holds a fixed one-entry list of connection rows and returns them indexed by name.
 */
package connection;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class ConnectionRegistry {
    public final List<FloxConfigRow> connections = CollectionsKt.listOf(new FloxConfigRow("Flox Http Connection", false, ""));

    // Indexes the connections by name.
    public final Map<String, FloxConfigRow> getConnectionsByName() {
        // With the single row, collectionSizeOrDefault gives 1, mapCapacity(1) gives 2, and
        // coerceAtLeast raises it to 16.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(connections, 10)), 16);
        // A new LinkedHashMap per call keeps the list order.
        Map<String, FloxConfigRow> connectionsByName = new LinkedHashMap<>(capacity);
        for (FloxConfigRow floxConfigRow : connections) {
            // A duplicate name overwrites the earlier row's value but keeps the earlier insertion
            // position.
            connectionsByName.put(floxConfigRow.getName(), floxConfigRow);
        }
        return connectionsByName;
    }
}
