/*
 * Extension functions that copy latitude and longitude between Location, MapPoint and
 * CoordinatesData, with no other transformation of the values.
 */
package app.addresses

import android.location.Location
import com.quanerex.android.addresses.core.framework.flox.bricks.data.CoordinatesData
import com.quanerex.android.maps.MapPoint

fun Location.fromLocation() =
    CoordinatesData(latitude = this.latitude, longitude = this.longitude)

fun MapPoint.fromMapPoint() =
    CoordinatesData(latitude = this.latitude, longitude = this.longitude)

fun CoordinatesData.toMapPoint() = MapPoint(this.latitude, this.longitude)
