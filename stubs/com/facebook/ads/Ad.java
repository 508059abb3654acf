// Stand-in for Facebook Audience Network's Ad: the loaded-ad handle passed to AdListener.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
