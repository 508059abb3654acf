/*
 * Turns the OkHttp reply to the GDPR text request into a result for a GDPRTextProviderCallback,
 * passed on through helper.executeOnMainThread. A successful reply whose body parses as JSON gives
 * GDPRText.fromJson with the fallback flag false. A network failure, a non-success status, or a
 * body that cannot be read or parsed gives GDPRText.fallback() with the flag true.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.gdpr.GDPRText;
import com.elnezo.cuebiqsdk.gdpr.GDPRTextProviderCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class GDPRTextResponseCallback implements Callback {

    final APIHelperImpl helper;
    final GDPRTextProviderCallback callback;

    GDPRTextResponseCallback(APIHelperImpl helper, GDPRTextProviderCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        helper.executeOnMainThread(callback, GDPRText.fallback(), true);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject =
                        new JSONObject(response.body().string());
                helper.executeOnMainThread(callback, GDPRText.fromJson(jsonObject), false);
                // Returning here skips the fallback delivery below, so the callback gets one
                // result per reply.
                return;

            } catch (IOException|JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on a non-success status, or after a read or parse error on a successful reply.
        response.close();
        helper.executeOnMainThread(callback, GDPRText.fallback(), true);
    }
}
