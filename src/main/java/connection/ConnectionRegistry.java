package connection;

import util.MathUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.D_2;
import kotlin.collections.m_2;
import kotlin.collections.o_2;

public final class ConnectionRegistry {
    /**
     * Starts with one connection entry.
     */
    public final List<FloxConfigRow> connections = m_2.e(new FloxConfigRow("Flox Http Connection", false, null, 4, null));

    // Indexes the connections by name.
    public final Map getConnectionsByName() {
        // Sizes the map for the list, with a floor of 16; entries keep list order, and a repeated
        // name keeps only the last row.
        int capacity = MathUtils.coerceAtLeast(D_2.e(o_2.A(connections, 10)), 16);
        Map linkedHashMap = new LinkedHashMap(capacity);
        for (FloxConfigRow floxConfigRow : connections) {
            linkedHashMap.put(floxConfigRow.getName(), floxConfigRow);
        }
        return linkedHashMap;
    }
}
