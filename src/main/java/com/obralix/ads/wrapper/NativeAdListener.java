/*
 * Callback contract for a native ad: the loaded NativeAd, a load failure, and dismissal.
 */
package com.obralix.ads.wrapper;

import com.google.android.gms.ads.nativead.NativeAd;

public interface NativeAdListener {

    void onNativeAdLoaded(NativeAd nativeAd);

    void onAdFailed();

    void onAdDismissed();
}
