package map.bubble;

import com.google.android.gms.maps.GoogleMap;

/**
 * The map view's map types (0 none, 1 normal, 2 satellite, 3 terrain, 4 hybrid) as the map's.
 */
public final class MapTypeConverter {
    private MapTypeConverter() {
    }

    public static int toMapType(int mapType) {
        switch (mapType) {
            case 0:
                return GoogleMap.MAP_TYPE_NONE;
            case 2:
                return GoogleMap.MAP_TYPE_SATELLITE;
            case 3:
                return GoogleMap.MAP_TYPE_TERRAIN;
            case 4:
                return GoogleMap.MAP_TYPE_HYBRID;
            default:
                return GoogleMap.MAP_TYPE_NORMAL;
        }
    }
}
