package com.obralix.qrcode.location;

import android.location.Location;

/**
 * Receives either a location fix or an error from LocationTracker.
 */
public interface LocationCallback {
    void onLocation(Location location);
    void onError(Exception ex);
}
