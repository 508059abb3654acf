/*
 * Gets one location fix for a caller through the fused location client and reports it to a
 * LocationCallback. When fine-location permission is missing or both the GPS and network providers
 * are off, it falls back to a fix saved in preferences. requestLocationUpdates subscribes and arms
 * a 15 s timeout on the handler. The first of onLocationReceived, onLocationError or onTimeout
 * clears the requesting flag and reports once. Each received fix is saved as latitude and
 * longitude JSON, which the fallback path reads back.
 */
package app.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationProvider {
    private LocationCallback callback;
    private FusedLocationProviderClient locationClient;
    private com.google.android.gms.location.LocationCallback locationSubscription;
    /**
     * While set, requestLocationUpdates() returns at once. It is set before subscribing and cleared on error, on
     * timeout or when a result, fix or null, arrives.
     */
    private volatile boolean requesting = false;
    /**
     * Created in the constructor with no looper argument, so the timeout runs on the looper of the
     * thread that built the provider; startTimeout recreates it only when it is null.
     */
    private Handler handler;

    private Runnable timeoutRunnable = () -> onTimeout();

    public LocationProvider(LocationCallback callback) {
        this.callback = callback;
        handler = new Handler();
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(Context mContext) {
        // A call made while a request is pending is dropped and gets no callback of its own.
        if (requesting) return;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && isLocationEnabled(mContext)) {
            // The timeout is armed before subscribing; if registration fails, onLocationError
            // clears the flag, so the later timeout finds requesting false and reports nothing
            // more.
            startTimeout();

            requesting = true;
            locationClient = LocationServices.getFusedLocationProviderClient(mContext);
            LocationRequest request = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(5000);
            // A subscription left by an earlier request is removed before the field is replaced,
            // because the field is the only handle removeLocationUpdates can be given.
            if (locationSubscription != null) {
                locationClient.removeLocationUpdates(locationSubscription);
                locationSubscription = null;
            }
            // The first result disposes this stream, so the 5000 ms interval yields one delivered
            // fix per requestLocationUpdates().
            locationSubscription = new com.google.android.gms.location.LocationCallback() {
                @Override
                public void onLocationResult(@NonNull LocationResult result) {
                    onLocationReceived(mContext, result.getLastLocation());
                }
            };
            // Results arrive on the main looper; the failure listener covers only the registration
            // task, while a lack of fixes is left to the timeout.
            locationClient.requestLocationUpdates(request, locationSubscription, Looper.getMainLooper())
                    .addOnFailureListener(this::onLocationError);
        } else {
            // Fall back to the last saved location
            Location loc = getLastKnownLocation(mContext);
            // This path neither sets requesting nor arms the timeout: the saved fix or a failure
            // is reported before the method returns.
            if (loc != null) {
                if (callback != null) {
                    callback.onLocation(loc);
                }
            } else {
                if (callback != null) {
                    callback.onFailure(new NullPointerException("Detect location failed"));
                }
            }
        }
    }

    /**
     * Any result, fix or null, ends the stream and cancels the timeout. A fix is persisted before
     * the callback sees it.
     */
    private void onLocationReceived(Context mContext, Location loc) {
        if (loc != null) {
            requesting = false;
            saveLastKnownLocation(mContext, loc);
            if (callback != null) {
                callback.onLocation(loc);
            }
        } else {
            requesting = false;
            if (callback != null) {
                callback.onFailure(new NullPointerException("Detect location failed"));
            }
        }
        locationClient.removeLocationUpdates(locationSubscription);
        handler.removeCallbacks(timeoutRunnable);
    }

    private void onLocationError(Throwable throwable) {
        locationClient.removeLocationUpdates(locationSubscription);
        requesting = false;
        if (callback != null) {
            // Only the cause's message is kept; the original throwable and its stack are not
            // passed on.
            callback.onFailure(new IllegalStateException(throwable.getMessage()));
        }
    }

    private void startTimeout() {
        if (handler == null) {
            handler = new Handler();
        }
        Timber.d("Start timeout");
        // Clearing first means a restart never leaves two timeouts pending. 15000 ms matches the
        // 15 s the request is given.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 15000);
    }

    private void onTimeout() {
        Timber.d("End timeout");
        // Reports only when no result or error came first, since both of those clear requesting;
        // this failure carries an empty message, unlike the other no-location failures.
        if (requesting && locationSubscription != null) {
            locationClient.removeLocationUpdates(locationSubscription);
            requesting = false;
            if (callback != null) {
                callback.onFailure(new NullPointerException(""));
            }
        }
    }

    /**
     * Reads what saveLastKnownLocation wrote; a stored {"LATITUDE":48.85,"LONGITUDE":2.35} gives a
     * Location with just those two values, with no time, accuracy or altitude. An empty or
     * unparseable entry gives null.
     */
    private Location getLastKnownLocation(Context mContext) {
        Location returnLocation = null;
        String locationString = prefs(mContext).getString("last_gps_location", "");
        if (!locationString.isEmpty()) {
            try {
                final JSONObject obj = new JSONObject(locationString);
                double latitude = obj.getDouble("LATITUDE");
                double longitude = obj.getDouble("LONGITUDE");
                Location tmp = new Location("");
                tmp.setLatitude(latitude);
                tmp.setLongitude(longitude);
                returnLocation = tmp;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnLocation;
    }

    private void saveLastKnownLocation(Context context, Location location) {
        try {
            JSONObject lastLocation = new JSONObject();
            lastLocation.put("LATITUDE", location.getLatitude());
            lastLocation.put("LONGITUDE", location.getLongitude());
            // apply writes to disk in the background, but the in-memory preferences hold the new
            // value at once, so a fallback right after sees it.
            prefs(context).edit().putString("last_gps_location", lastLocation.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_location", Context.MODE_PRIVATE);
    }

    /**
     * True when either the GPS or the network provider is on; a missing LocationManager counts as
     * off.
     */
    private static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
