/*
 * Fetches the Google advertising ID and the limit-ad-tracking flag, then reports the outcome to a
 * GoogleAIDCallback on the main thread. run blocks on Play services, so it has to run on a worker
 * thread. The results are posted through a main-looper Handler.
 */
package com.elnezo.cuebiqsdk.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.model.listener.GoogleAIDCallback;
import com.elnezo.cuebiqsdk.model.wrapper.GoogleAIDInfo;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GoogleAIDTask implements Runnable {

	private Context context;

	GoogleAIDCallback callback;

	public GoogleAIDTask(Context context, GoogleAIDCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			// Blocking call, which the Play services library refuses on the main thread.
			AdvertisingIdClient.Info inf = AdvertisingIdClient.getAdvertisingIdInfo(context);
			final String _id = inf.getId();
			final boolean _optOut = inf.isLimitAdTrackingEnabled();

			// A null ID is reported as a failure, and the opt-out flag is only logged.
			if (_id == null) {
				ElnezoSDKImpl.log("GoogleTask -> GoogleAID: NULL " + "isOptOut: " + _optOut);
				if (callback != null) {
                new Handler(Looper.getMainLooper()).post(
                    new Runnable(){
                      @Override
                      public void run(){
                        callback.onFailure();
                      }
                    });
                }

			} else {
				// The ID and opt-out flag are captured as final values so the posted Runnable can
				// read them after run returns.
				final GoogleAIDInfo gaid = new GoogleAIDInfo(_id, _optOut);
				if (callback != null) {
                new Handler(Looper.getMainLooper()).post(
                    new Runnable(){
                      @Override
                      public void run(){
                        callback.onSuccess(gaid);
                      }
                    });
                }

				ElnezoSDKImpl.log("GoogleTask -> GoogleAID: " + _id+" "+"isOptOut: " + _optOut);
                
			}
		} catch (IOException e) {
			// On any of these Play services errors the trace is printed and neither onSuccess nor
			// onFailure is called, so the caller receives nothing.
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		}
		return;
	}

}
