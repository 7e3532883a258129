package collection;

import java.util.LinkedHashMap;

/**
 * The map that the service mappings are kept in: iterated in the order its entries were put.
 * Written from its caller (url.mapping.ServiceMappings).
 */
public class CompactMap<K, V> extends LinkedHashMap<K, V> {
}
