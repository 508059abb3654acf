package com.obralix.qrcode.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.location.LocationRequest;
import com.patloew.rxlocation.RxLocation;
import com.obralix.qrcode.util.AppUtils;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;
import com.utility.SharedPreference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests a high-accuracy fix, saves it and reports it through the callback. Without the location
 * permission or an enabled location service it answers from the last saved fix.
 */
public class LocationTracker {
    private LocationCallback callback;
    private Disposable locationSubscription;
    /**
     * While set, start() returns at once. It is set before subscribing and cleared on error, on
     * timeout or on a null fix.
     */
    private volatile boolean requesting = false;
    private Handler handler;

    private Runnable timeoutRunnable = () -> onTimeout();

    public LocationTracker(LocationCallback callback) {
        this.callback = callback;
        // A no-argument Handler binds to the calling thread's looper, so the timeout runnable runs
        // on the thread that built the tracker.
        handler = new Handler();
    }

    public void start(Context mContext) {
        if (requesting) return;
        DebugLog.logd("");
        if (RuntimePermissions.checkAccessLocationPermission(mContext) && AppUtils.isLocationEnabled(mContext)) {
            // Armed before subscribing, so a request that never emits is still ended after 15 s.
            startTimeout();

            requesting = true;
            RxLocation rxLocation = new RxLocation(mContext);
            rxLocation.setDefaultTimeout(15L, TimeUnit.SECONDS);
            LocationRequest request = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(5000);
            // Keeps at most one updates stream live per tracker.
            if (locationSubscription != null) {
                locationSubscription.dispose();
                locationSubscription = null;
            }
            // The first result disposes this stream, so the 5000 ms interval yields one delivered
            // fix per start().
            locationSubscription = rxLocation.a().updates(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loc -> onLocationReceived(mContext, loc),
                            throwable -> onLocationError(throwable));
        } else {
            // Fall back to the last saved location
            Location loc = getLastKnownLocation(mContext);
            // A saved fix carries only latitude and longitude. With nothing saved the caller gets
            // an error.
            if (loc != null) {
                if (callback != null) {
                    callback.onLocation(loc);
                }
            } else {
                if (callback != null) {
                    callback.onError(new NullPointerException("Detect location failed"));
                }
            }
        }
    }

    /**
     * Any result, fix or null, ends the stream and cancels the timeout. A fix is persisted before
     * the callback sees it. The throws clause matches the RxJava consumer signature.
     */
    private void onLocationReceived(Context mContext, Location loc) throws Exception {
        if (loc != null) {
            saveLastKnownLocation(mContext, loc);
            if (callback != null) {
                callback.onLocation(loc);
            }
        } else {
            requesting = false;
            if (callback != null) {
                callback.onError(new NullPointerException("Detect location failed"));
            }
        }
        locationSubscription.dispose();
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Only the cause's message reaches the callback, not its type.
     */
    private void onLocationError(Throwable throwable) throws Exception {
        locationSubscription.dispose();
        requesting = false;
        if (callback != null) {
            callback.onError(new IllegalStateException(throwable.getMessage()));
        }
    }

    private void startTimeout() {
        if (handler == null) {
            handler = new Handler();
        }
        DebugLog.logd("Start timeout");
        // Clearing first means a restart never leaves two timeouts pending. 15000 ms matches the
        // 15 s default set on RxLocation.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 15000);
    }

    private void onTimeout() {
        DebugLog.logd("End timeout");
        DebugLog.logd("Disposable: " + locationSubscription.isDisposed());
        // Acts only if a request is still outstanding, since a delivered result removes this
        // runnable first.
        if (requesting && locationSubscription != null) {
            locationSubscription.dispose();
            requesting = false;
            if (callback != null) {
                callback.onError(new NullPointerException(""));
            }
        }
    }

    /**
     * Returns null when nothing is saved or the stored text is not valid JSON with both keys.
     */
    private Location getLastKnownLocation(Context mContext) {
        Location returnLocation = null;
        String locationString = SharedPreference.getString(mContext, "last_gps_location", "");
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

    /**
     * Writes JSON {"LATITUDE":…,"LONGITUDE":…} under "last_gps_location", the key
     * getLastKnownLocation reads. Failures are only printed.
     */
    private void saveLastKnownLocation(Context context, Location location) {
        try {
            JSONObject lastLocation = new JSONObject();
            lastLocation.put("LATITUDE", location.getLatitude());
            lastLocation.put("LONGITUDE", location.getLongitude());
            SharedPreference.setString(context, "last_gps_location", lastLocation.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
