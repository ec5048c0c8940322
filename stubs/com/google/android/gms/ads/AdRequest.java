/* Part of the Mobile Ads stand-in (see MobileAds): a request that nothing serves. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
