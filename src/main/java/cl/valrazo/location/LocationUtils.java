/*
 * Holds shared constants for location update timing, request codes and a default coordinate pair.
 * It also has one helper that turns a Location into text through a string resource. The
 * millisecond intervals are derived from the second values, so changing a seconds constant changes
 * its millisecond twin.
 */
package cl.valrazo.location;

import android.content.Context;
import android.location.Location;

import cl.valrazo.androidlibrary.R;

public final class  LocationUtils {
	
    public static final int MILLISECONDS_PER_SECOND = 1000;

    public static final int UPDATE_INTERVAL_IN_SECONDS = 5;

    /**
     * 1000 × 5 gives 5000 ms.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;

    public static final int FAST_CEILING_IN_SECONDS = 1;

    /**
     * 1000 × 1 gives 1000 ms.
     */
    public static final long FAST_INTERVAL_CEILING_IN_MILLISECONDS = MILLISECONDS_PER_SECOND * FAST_CEILING_IN_SECONDS;

    public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    public static final String APPTAG = "AndroidLibraryLocation";

    public static final String EMPTY_STRING = new String();
    
    public static final double CHILE_LAT = -33.4500;
    
    public static final double CHILE_LONG = -70.6667;

    /**
     * Devuelve la latitud y longitud formateadas, o una cadena vacia si no hay ubicacion.
     * @param context
     * @param currentLocation
     * @return LatLng
     */
    public static String getLatLng(Context context, Location currentLocation) {
        if (currentLocation != null) {
            // Latitude and then longitude are passed as format arguments, in that order.
            return context.getString(R.string.latitude_longitude, currentLocation.getLatitude(),
                    currentLocation.getLongitude());
        }
        return EMPTY_STRING;
    }
}
