package app.location;

import android.location.Location;

/**
 * Receives either a location fix or an error from LocationProvider.
 */
public interface LocationCallback {
    void onLocation(Location location);
    void onFailure(Exception ex);
}
