/*
 * Serves as the application object: when the process starts it stores itself in a static field,
 * initializes the DataManager singleton and enables vector drawables from resources, and when it
 * terminates it releases DataManager. It also lazily creates one Volley request queue that callers
 * share through addToRequestQueue.
 */
package com.obralix.qrcode;

import android.support.f.b;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obralix.qrcode.data.DataManager;

public class BaseApplication extends b {
    private static final String TAG = BaseApplication.class.getSimpleName();
    private static BaseApplication instance;

    /**
     * Synchronized, and returns the instance that onCreate stores once the framework has created
     * the application.
     */
    public static synchronized BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    private RequestQueue requestQueue;

    /**
     * The queue is built at most once from the application context, so it does not depend on any
     * activity.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to the simple class name, so untagged requests share one
        // tag that Volley can cancel together.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

        getRequestQueue().add(req);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before DataManager.init runs, so code reached from init that calls getInstance
        // already sees this object.
        instance = this;

        DataManager.getInstance().init(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        DataManager.getInstance().release();
    }
}
