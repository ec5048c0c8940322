/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt; the real SDK cannot load its modules under
 * Robolectric): no ads are fetched or shown. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
